/*
 * Work order detail record covering ids, address, several money amounts, a star rating, the pay
 * end time as two preformatted strings, a remark, the serving employee, order source and status,
 * and a reward-or-penalty flag with two texts. Each field is read and written only through plain
 * getters and setters. There is no validation and no derived value. Unlike most beans around it,
 * the class is not Serializable.
 */
package com.pridezo.platformemp.bean;

import java.math.BigDecimal;

public class OrderDetailsDTO {
    /**
     * The Integer ids and the rating start null. The int fields orderSource and orderStatus start
     * at zero, so an unset value reads the same as a real zero.
     */
    private Integer workOrderId;
    private String workOrderNo;
    private String detailAddress;
    /**
     * Money is BigDecimal, so amounts like 12.50 keep exact cents. Compare amounts with compareTo
     * rather than equals, because equals treats 12.5 and 12.50 as different.
     */
    private BigDecimal workPayMoney;
    private Integer evaluateStarLevel;
    /**
     * Both pay end time fields hold text that is already formatted; nothing here parses them or
     * checks that they agree with each other.
     */
    private String payEndTimeStr;
    private String payEndTimeHHmm;
    private BigDecimal serviceMoney;
    private BigDecimal evaluateMoney;
    private BigDecimal materialMoney;
    private BigDecimal otherMoney;
    private String remark;
    private String serviceEmpName;
    private int orderSource;
    /**
     * A separate flag; no check here ties it to whether the two reward-penalty strings are set.
     */
    private boolean hasRewardPenalty;
    private String rewardPenaltyText;
    private String rewardPenalty;
    /**
     * Package-private, unlike the other fields, so same-package code can write it directly without
     * the setter.
     */
    int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public Integer getEvaluateStarLevel() {
        return evaluateStarLevel;
    }

    public void setEvaluateStarLevel(Integer evaluateStarLevel) {
        this.evaluateStarLevel = evaluateStarLevel;
    }

    public BigDecimal getWorkPayMoney() {
        return workPayMoney;
    }

    public void setWorkPayMoney(BigDecimal workPayMoney) {
        this.workPayMoney = workPayMoney;
    }

    public String getPayEndTimeStr() {
        return payEndTimeStr;
    }

    public void setPayEndTimeStr(String payEndTimeStr) {
        this.payEndTimeStr = payEndTimeStr;
    }

    public String getPayEndTimeHHmm() {
        return payEndTimeHHmm;
    }

    public void setPayEndTimeHHmm(String payEndTimeHHmm) {
        this.payEndTimeHHmm = payEndTimeHHmm;
    }

    public BigDecimal getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(BigDecimal serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public BigDecimal getEvaluateMoney() {
        return evaluateMoney;
    }

    public void setEvaluateMoney(BigDecimal evaluateMoney) {
        this.evaluateMoney = evaluateMoney;
    }

    public BigDecimal getMaterialMoney() {
        return materialMoney;
    }

    public void setMaterialMoney(BigDecimal materialMoney) {
        this.materialMoney = materialMoney;
    }

    public BigDecimal getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(BigDecimal otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceEmpName() {
        return serviceEmpName;
    }

    public void setServiceEmpName(String serviceEmpName) {
        this.serviceEmpName = serviceEmpName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Uses the is prefix on a field already named hasRewardPenalty, so the bean property derived
     * from this getter is hasRewardPenalty.
     */
    public boolean isHasRewardPenalty() {
        return hasRewardPenalty;
    }

    public void setHasRewardPenalty(boolean hasRewardPenalty) {
        this.hasRewardPenalty = hasRewardPenalty;
    }

    public String getRewardPenaltyText() {
        return rewardPenaltyText;
    }

    public void setRewardPenaltyText(String rewardPenaltyText) {
        this.rewardPenaltyText = rewardPenaltyText;
    }

    public String getRewardPenalty() {
        return rewardPenalty;
    }

    public void setRewardPenalty(String rewardPenalty) {
        this.rewardPenalty = rewardPenalty;
    }
}
