/*
 * Payment methods keyed by a string code. NULL holds a null code and an empty label, and WX is
 * WeChat Pay.
 */
package com.pridezo.platformemp.enums;

public enum PayState {

    /**
     * 空值
     */
    NULL(null,""),

    /**
     * 微信支付
     */
    WX("WX","微信支付");


    public String code;
    public String string;

    public String getCode() {
        return code;
    }

    PayState(String code, String string) {
        this.code = code;
        this.string = string;
    }

    /**
     * The argument must be non-null, because equals is called on it. No call can match NULL's null
     * code, and an unknown code returns null.
     */
    public static PayState  getOptionalState(String code){
        PayState[] states = PayState.values();
        for (PayState state: states) {
            if (code.equals(state.code)){
                return state;
            }
        }
        return null;
    }
}
