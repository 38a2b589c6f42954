/*
 * Carries one material line as plain getter and setter pairs with no logic of its own, so any
 * field is null when the server leaves it out. The boxed Integer and BigDecimal types keep that
 * null apart from zero.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One material line of a material application (申领), as listed by materialApply/list and
 * materialApply/detail. Rows of one application share applySecondmentId, applyTime, stationName
 * and status.
 */
public class EmpMaterialApplyDTO implements Serializable {

    /**
     * 申领单id
     */
    private Integer applySecondmentId;
    /**
     * 申领时间
     */
    private Date applyTime;
    /**
     * 服务站名称
     */
    private String stationName;
    /**
     * 申领状态，见 Constants.ON_RODE 等
     */
    private Integer status;
    /**
     * 申领状态名称
     */
    private String statusValue;
    /**
     * 物料编号
     */
    private String materialNo;
    /**
     * 物料名称
     */
    private String materialName;
    /**
     * 计量单位
     */
    private String measureUnit;
    /**
     * 申领数量
     */
    private BigDecimal applyCount;
    /**
     * 实发数量
     */
    private BigDecimal actualCount;

    public Integer getApplySecondmentId() {
        return applySecondmentId;
    }

    public void setApplySecondmentId(Integer applySecondmentId) {
        this.applySecondmentId = applySecondmentId;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it changes this line.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Compare with equals, or unbox after a null check; == on a boxed Integer compares objects.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    /**
     * BigDecimal keeps fractional quantities exact. Use compareTo rather than equals, which also
     * compares scale, so 1.0 and 1.00 differ.
     */
    public BigDecimal getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(BigDecimal applyCount) {
        this.applyCount = applyCount;
    }

    /**
     * The same null and comparison rules as applyCount apply.
     */
    public BigDecimal getActualCount() {
        return actualCount;
    }

    public void setActualCount(BigDecimal actualCount) {
        this.actualCount = actualCount;
    }

}
