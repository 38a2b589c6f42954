/*
 * Order origins (merchant back office 15, merchant app 16, merchant WeChat 19, order creation 20),
 * with Chinese descriptions. A static map from code to constant is built when the class loads.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

/**
 *
 订单来源
 */
public enum OrderSourse {

    /**
     * 商家后台
     */
    B_BACKGROUND(15,"商家后台"),

    /**
     * 商家APP
     */
    B_APP(16,"商家APP"),

    /**
     * 商家微信
     */
    B_WECHAT(19,"商家微信"),

    /**
     * 	建单
     */
    CREAT_ORDER(20,"建单");


    private Integer code;

    private String desc;

    /**
     * Filled in the static block below from values(); each of the four distinct codes maps to one
     * constant.
     */
    static Map<Integer,OrderSourse> operationTypeMap = new HashMap<>();

    static {
        OrderSourse[] toArray = OrderSourse.values();
        for (OrderSourse msg : toArray) {

            operationTypeMap.put(msg.code(), msg);
        }
    }

    OrderSourse(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer code() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Codes without a constant, such as 17, and a null code return null.
     */
    public static OrderSourse parseOrderState(Integer code){
        return operationTypeMap.get(code);
    }
}
