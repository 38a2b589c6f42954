/*
 * Holds the two strings returned once an order is created, as public fields with no checks.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class CreateOrderReturn implements Serializable {

    public String workOrderNo;//工单编号
    public String guid;// 创建工单返回的标识，支付二维码要传的

}
