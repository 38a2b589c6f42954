/*
 * Holds income totals and order details: an overall accumulated amount, the current month's
 * amount, and a list of OrderDetailsDTO, all through plain getters and setters. Nothing here
 * checks that the list adds up to either total.
 */
package com.pridezo.platformemp.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * @描述 清单数
 */

public class EmpIncomeResultDTO {

    /**
     * 总累计金额
     */
    private BigDecimal accumulativeAmount;
    /**
     * 当月累计金额
     */
    private BigDecimal currMonthAmount;
    /**
     * 订单明细
     */
    private List<OrderDetailsDTO> orderDetailsDTOList;

    public BigDecimal getAccumulativeAmount() {
        return accumulativeAmount;
    }

    public void setAccumulativeAmount(BigDecimal accumulativeAmount) {
        this.accumulativeAmount = accumulativeAmount;
    }

    public BigDecimal getCurrMonthAmount() {
        return currMonthAmount;
    }

    public void setCurrMonthAmount(BigDecimal currMonthAmount) {
        this.currMonthAmount = currMonthAmount;
    }

    /**
     * Returns the stored list itself, which is null if never set, so a caller that changes it
     * changes this object's list.
     */
    public List<OrderDetailsDTO> getOrderDetailsDTOList() {
        return orderDetailsDTOList;
    }

    public void setOrderDetailsDTOList(List<OrderDetailsDTO> orderDetailsDTOList) {
        this.orderDetailsDTOList = orderDetailsDTOList;
    }

}
