/*
 * Payment result with a title, an amount as text, a cash payment parameter and the selectable pay
 * modes, each mode holding a name, a code and a selection flag.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 现金支付保证金和年费
 */
public class Pay4CashPledgeAndAnnualFeeResultVO implements Serializable {

    /**
     * 标题
     */
    public String title;
    /**
     * 支付金额
     */
    public String payAmount;
    /**
     * 现金支付参数
     */
    public String seaprId;
    /**
     * 可支付的支付方式列表
     */
    public List<PayMode> payModes;

    /**
     * Non-static inner class, so each mode is bound to an enclosing result object.
     */
    public class PayMode implements Serializable {
        /**
         * 支付名称
         */
        public String payModeName;
        /**
         * 支付方式编号
         */
        public String payModeCode;
        public boolean isSelect;
    }
}
