/*
 * Reasons attached to an order (reschedule 2, refuse 8, close 9), with Chinese descriptions. A
 * static code-to-constant map serves lookups.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单原因状态
 */
public enum OrderReason {

    /**
     * 改约
     */
    CHANGE(2,"改约"),

    /**
     * 拒单
     */
    REFUSE(8,"拒单"),

    /**
     * 关闭
     */
    CLOSE(9,"关闭");


    private Integer code;

    private String desc;

    /**
     * Keyed by each constant's code and filled once when the class loads.
     */
    static Map<Integer,OrderReason> messageTypeMap = new HashMap<>();

    static {
        OrderReason[] toArray = OrderReason.values();
        for (OrderReason msg : toArray) {

            messageTypeMap.put(msg.code(), msg);
        }
    }


    OrderReason(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer code() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Changes the description on the shared constant for every user of the enum.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Only 2, 8 and 9 resolve; any other code, or null, gives null.
     */
    public static OrderReason parseOrderState(Integer code){
        return messageTypeMap.get(code);
    }
}
