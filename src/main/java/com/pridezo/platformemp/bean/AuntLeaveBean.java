/*
 * Holds one day's leave entry: date and weekday text, a reason, an integer type and status, and a
 * vacate id, all with plain accessors.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class AuntLeaveBean implements Serializable {


    /**
     * enableType : 1
     * reason : 休假
     * dateNo : 2018-05-23
     * dayOfWeek : 星期一
     * status : 0
     */

    private String dateNo;
    private Integer enableType;
    private Integer status;
    private String reason;
    private String dayOfWeek;
    /**
     * A primitive int, so a missing id reads as 0 rather than null, unlike the boxed status and
     * type fields.
     */
    private int vacateId;

    /**
     * The date is kept as text in the form shown in the sample; nothing here parses or checks it.
     */
    public String getDateNo() {
        return dateNo;
    }

    public void setDateNo(String dateNo) {
        this.dateNo = dateNo;
    }

    public Integer getEnableType() {
        return enableType;
    }

    public void setEnableType(Integer enableType) {
        this.enableType = enableType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getVacateId() {
        return vacateId;
    }

    public void setVacateId(int vacateId) {
        this.vacateId = vacateId;
    }
}
