/*
 * Reports whether payment is needed, the amount as a string and a payMessage string.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class YearMoneyBean implements Serializable {
    /**
     * 需要支付时，返回大于0的数
     * 不需要支付时返回0
     */
    public String payMoney;

    /**
     * 是否需要支付，false 不需要，true 需要支付
     */
    public boolean needPay;

    public String payMessage;


}
