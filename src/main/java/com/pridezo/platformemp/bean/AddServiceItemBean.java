/*
 * Serializable data holder for one service item: class ids and names, a fee and a preferential
 * price, a quantity, a base-data version and several integer flags, each behind a plain getter and
 * setter with no checks or derived values. Every field except scanQrFlag is a boxed type, so an
 * unset value stays null. The two money fields use BigDecimal so decimal amounts are kept exactly.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and adding or
 * removing a field changes the serialized form's identity.
 */
public class AddServiceItemBean implements Serializable {
    /**
     * ismallFlag : 2
     * bigClassId : 1
     * bigClassName : 保洁
     * enableFlag : 2
     * needPhotoFlag : 2
     * tempServiceItemId : 1
     * serviceItemName : 保洁试试
     * preferentialPrice : 1
     * serviceClassId : 1
     * serviceItemId : 1
     * serviceItemNum : 3
     * baseDataVersion : 2
     * serviceFee : 1
     * needReasonResultFlag : 2
     */

    private Integer ismallFlag;
    private Integer bigClassId;
    private String bigClassName;
    private Integer enableFlag;
    private Integer needPhotoFlag;
    private Integer tempServiceItemId;
    private String serviceItemName;
    /**
     * Stored as BigDecimal, like serviceFee, so a price keeps its exact digits; no rounding or
     * scale is applied anywhere in this class.
     */
    private BigDecimal preferentialPrice;
    private Integer serviceClassId;
    private Integer serviceItemId;
    /**
     * Item quantity as a boxed Integer; the sample shows 3, and nothing here rejects null, zero or
     * negative counts.
     */
    private Integer serviceItemNum;
    private Integer baseDataVersion;
    private BigDecimal serviceFee;
    private Integer needReasonResultFlag;
    /**
     * A primitive int, unlike the other flags, so it reads 0 when never set rather than null; it
     * is also absent from the sample block above.
     */
    private int scanQrFlag;
    public int getScanQrFlag() {
        return scanQrFlag;
    }
    public void setScanQrFlag(int scanQrFlag) {
        this.scanQrFlag = scanQrFlag;
    }

    public Integer getBaseDataVersion() {
        return baseDataVersion;
    }

    public void setBaseDataVersion(Integer baseDataVersion) {
        this.baseDataVersion = baseDataVersion;
    }

    public Integer getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(Integer serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public Integer getServiceClassId() {
        return serviceClassId;
    }

    public void setServiceClassId(Integer serviceClassId) {
        this.serviceClassId = serviceClassId;
    }

    public Integer getBigClassId() {
        return bigClassId;
    }

    public void setBigClassId(Integer bigClassId) {
        this.bigClassId = bigClassId;
    }

    public String getBigClassName() {
        return bigClassName;
    }

    public void setBigClassName(String bigClassName) {
        this.bigClassName = bigClassName;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(BigDecimal preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public Integer getIsmallFlag() {
        return ismallFlag;
    }

    public void setIsmallFlag(Integer ismallFlag) {
        this.ismallFlag = ismallFlag;
    }

    public Integer getNeedPhotoFlag() {
        return needPhotoFlag;
    }

    public void setNeedPhotoFlag(Integer needPhotoFlag) {
        this.needPhotoFlag = needPhotoFlag;
    }

    public Integer getNeedReasonResultFlag() {
        return needReasonResultFlag;
    }

    public void setNeedReasonResultFlag(Integer needReasonResultFlag) {
        this.needReasonResultFlag = needReasonResultFlag;
    }

    public Integer getServiceItemNum() {
        return serviceItemNum;
    }

    public void setServiceItemNum(Integer serviceItemNum) {
        this.serviceItemNum = serviceItemNum;
    }

    public Integer getTempServiceItemId() {
        return tempServiceItemId;
    }

    public void setTempServiceItemId(Integer tempServiceItemId) {
        this.tempServiceItemId = tempServiceItemId;
    }
}
