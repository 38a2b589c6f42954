/*
 * Order lifecycle states, each with a Chinese description. Codes run 1 to 8 for the normal flow,
 * with 150 for closed and -100 for refused. A static map built at class load turns a code into its
 * state.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态
 */
public enum OrderStatus {
    
    /**
     * 受理中
     */
    ORDER_PAYING(1,"受理中"),
    
    /**
     * 已派工
     */
    ORDER_SEND(2,"已派工"),

    /**
     * 已出发
     */
    ORDER_GOTO(3,"已出发"),
    
    /**
     * 服务中
     */
    ORDER_SERVING(4,"服务中"),
    
    /**
     * 完成未支付
     */
    ORDER_NOPAY(5,"待支付"),
    
    /**
     * 完成未评论
     */
    ORDER_NOCOMMENT(6,"已完成未评价"),
    
    /**
     * 已完成
     */
    ORDER_COMPLETED(7,"已完成"),
    
    /**
     * 已取消
     */
    ORDER_CANCLE(8,"已取消"),

    /**
     * 已关闭
     */
    ORDER_CLOSE(150,"已关闭"),
    
    /**
     * 已拒单
     */
    ORDER_REFUSE(-100,"已拒单");


    private Integer code;

    private String desc;

    
    /**
     * Filled in the static block after all constants are created, so lookups work as soon as the
     * class is loaded.
     */
    static Map<Integer,OrderStatus>  orderStatusMap = new HashMap<Integer,OrderStatus>();

    static {
    	OrderStatus[] toArray = OrderStatus.values();
        for (OrderStatus msg : toArray) {

        	orderStatusMap.put(msg.code(), msg);
        }
    }


    /**
     * A constant declared with only a code would have a null description.
     */
    OrderStatus(Integer code) {
        this.code = code;
    }
    
    OrderStatus(Integer code, String desc) {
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
     * The description is stored on the shared constant, so a change is visible to every caller.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * The codes are not contiguous: 150 and -100 resolve, but 9, 0 and null give null.
     */
    public static OrderStatus parseOrderState(Integer code){
        return orderStatusMap.get(code);
    }


}
