/*
 * One service line item of an order, exposed through getters and setters. It holds ids for the
 * item, its big and small service class and a temporary item. It also holds the item name, a
 * whole-number quantity, unit and activity prices as BigDecimal, and an int scan flag.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderServiceItemBean implements Serializable {

    /**
     * Fixed, so objects serialized earlier stay readable after compatible field changes; changing
     * it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Integer serviceItemId;
    private Integer itemId; // 服务项id
    private Integer bigClassId; //服务大类
    private Integer serviceClassId; //服务小类
    private String itemName; // 项目内容
    /**
     * An Integer, while the prices are BigDecimal, so a line total needs a conversion. For
     * example, unitPrice.multiply(BigDecimal.valueOf(2)) at 15.00 gives 30.00. A null quantity
     * must be handled first.
     */
    private Integer quantity; // 工作量
    private BigDecimal unitPrice; // 工作项单价
    private Integer tempServiceItemId; // 临时服务项id
    private BigDecimal activityMoney;//活动价
    /**
     * Primitive int defaulting to zero, unlike the nullable boxed fields above.
     */
    private int scanQrFlag;

    public Integer getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(Integer serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getActivityMoney() {
        return activityMoney;
    }

    public void setActivityMoney(BigDecimal activityMoney) {
        this.activityMoney = activityMoney;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getBigClassId() {
        return bigClassId;
    }

    public void setBigClassId(Integer bigClassId) {
        this.bigClassId = bigClassId;
    }

    public Integer getServiceClassId() {
        return serviceClassId;
    }

    public void setServiceClassId(Integer serviceClassId) {
        this.serviceClassId = serviceClassId;
    }

    public Integer getTempServiceItemId() {
        return tempServiceItemId;
    }

    public void setTempServiceItemId(Integer tempServiceItemId) {
        this.tempServiceItemId = tempServiceItemId;
    }

    public int getScanQrFlag() {
        return scanQrFlag;
    }

    public void setScanQrFlag(int scanQrFlag) {
        this.scanQrFlag = scanQrFlag;
    }

    /**
     * Static accessor that only exposes the serialization constant; it is not tied to any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
