/*
 * Carries the fields of a scheduling request and of the picked time slot in one serializable
 * holder with no logic: each setter stores its argument unchanged and each getter returns it, so
 * no field is checked, defaulted or converted. Any field may be null. Apart from appointmentTime,
 * the date and time fields are plain strings in whatever format the caller set.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Request body of the time table and of locking a worker's time (order/timetable,
 * order/leader/timetable, order/lockEmpTime, order/rescheduled), and the result the time picker
 * hands back: the chosen date with its start, end and reschedule time.
 */
public class OrderRescheduledParamVO implements Serializable {

    /**
     * 工单id
     */
    private Integer workOrderId;
    /**
     * 工单号
     */
    private String workOrderNo;
    /**
     * 纬度
     */
    private BigDecimal latitude;
    /**
     * 经度
     */
    private BigDecimal longitude;
    /**
     * 防重复提交的guid
     */
    private String guid;
    /**
     * 查询的日期 yyyy-MM-dd
     */
    private String workDate;
    /**
     * 工单预约时间
     */
    private Date appointmentTime;
    /**
     * (选中)年月日
     */
    private String date;
    /**
     * (选中)开始时间
     */
    private String startTime;
    /**
     * (选中)结束时间
     */
    private String endTime;
    /**
     * 改期时间
     */
    private String rescheduleTime;

    public Integer getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Integer workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    /**
     * BigDecimal keeps the coordinate exactly as given, with no rounding or range check, and since
     * it is immutable it can be shared between holders.
     */
    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The value is not parsed here, so a string not in yyyy-MM-dd passes through unnoticed.
     */
    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this holder's value
     * too.
     */
    public Date getAppointmentTime() {
        return appointmentTime;
    }

    /**
     * Keeps the caller's Date instance rather than a copy.
     */
    public void setAppointmentTime(Date appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Nothing ties startTime to endTime, so an end before the start is stored as given.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRescheduleTime() {
        return rescheduleTime;
    }

    public void setRescheduleTime(String rescheduleTime) {
        this.rescheduleTime = rescheduleTime;
    }

}
