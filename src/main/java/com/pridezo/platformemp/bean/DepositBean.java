/*
 * Deposit prompt data: a needPay flag that defaults to false, the amount as text, a message and a
 * pay id.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class DepositBean implements Serializable {


    /**
     * needPay : true
     * payMoney : 50.0
     * payMessage : 首次登录需缴纳意外保险50元，一年后系统自动退回余额（如离职可申请退回）。
     * payId : PAY_ID_PLACEHOLDER
     */

    public boolean needPay;
    public String payMoney;
    public String payMessage;
    public String payId;
}
