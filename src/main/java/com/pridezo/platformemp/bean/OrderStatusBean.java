/*
 * Holds one order's status code as a nullable Integer with no default, so callers must handle null
 * before unboxing it.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * Current status of an order (order/getStatus/{workOrderId}).
 */
public class OrderStatusBean implements Serializable {

    /**
     * 工单状态，见 OrderStatus
     */
    private Integer orderStatus;

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

}
