/*
 * Holds one order summary as getter and setter pairs with no logic. The boxed Integer ids and
 * codes stay null when absent, while qrcodeFlag, a primitive, falls back to false. Coordinates are
 * BigDecimal, so they carry exact decimal values rather than text.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Summary of one order in the leader's created/allocated order lists
 * (order/leader/createOrderList/{orderType}).
 */
public class OrderDigestInfoBean implements Serializable {

    /**
     * 工单id
     */
    private Integer workOrderId;
    /**
     * 工单号
     */
    private String workOrderNo;
    /**
     * 工单状态，见 OrderStatus
     */
    private Integer orderStatus;
    /**
     * 订单来源，见 OrderSourse
     */
    private Integer orderSource;
    /**
     * 服务时间
     */
    private String serviceTime;
    /**
     * 详细地址
     */
    private String detailAddress;
    /**
     * 师傅名称
     */
    private String empName;
    /**
     * 经度
     */
    private BigDecimal longitude;
    /**
     * 纬度
     */
    private BigDecimal latitude;
    /**
     * 工单标签
     */
    private List<BusinessLabelTypeDTO> orderLabel;
    /**
     * 是否已生成收款码
     */
    private boolean qrcodeFlag;
    /**
     * 收款码内容
     */
    private String qrcode;
    /**
     * 收款金额
     */
    private String amount;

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
     * Compare these boxed codes with equals after a null check; == on Integer compares objects and
     * fails for values outside the small cached range.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Convert with doubleValue() for map use; a null coordinate would throw there, so check it
     * first.
     */
    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    /**
     * Typed as List here, while GrabOrderBean uses ArrayList for its orderLable. With no
     * annotation, the JSON key follows the field name orderLabel.
     */
    public List<BusinessLabelTypeDTO> getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(List<BusinessLabelTypeDTO> orderLabel) {
        this.orderLabel = orderLabel;
    }

    /**
     * Boolean getters take the is prefix, which bean-style serializers map back to the qrcodeFlag
     * property.
     */
    public boolean isQrcodeFlag() {
        return qrcodeFlag;
    }

    public void setQrcodeFlag(boolean qrcodeFlag) {
        this.qrcodeFlag = qrcodeFlag;
    }

    /**
     * qrcode and amount are plain text; amount is never parsed here, so its format is whatever the
     * server sends.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
