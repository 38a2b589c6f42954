/*
 * Work order id and number, its operation types, and coordinates held as BigDecimal so the exact
 * decimal digits are kept.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderDetailPopBean implements Serializable {
    public Integer workOrderId;
    public String workOrderNo;
    public ArrayList<OperationTypeVOBean> operationTypeVOS;
    public BigDecimal latitude;//纬度
    public BigDecimal longitude;//经度
}
