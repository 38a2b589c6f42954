/*
 * Message categories (order 1, income 3, notice 4) with Chinese descriptions. A static map built
 * from values() resolves a code to its constant.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {

    /**
     * 通知消息
     */

    MESSAGENOITY(4,"通知消息"),

    /**
     * 收入消息
     */
    MESSAGEINCOME(3,"收入消息"),

    /**
     * 订单消息
     */
    MESSAGEORDER(1,"订单消息");

    private Integer code;

    private String desc;

    /**
     * Filled once in the static block after all constants exist. The codes are distinct, so each
     * key holds exactly one constant.
     */
    static Map<Integer,MessageType>  messageTypeMap = new HashMap<>();


    static {
        MessageType[] toArray = MessageType.values();
        for (MessageType msg : toArray) {

            messageTypeMap.put(msg.code(), msg);
        }
    }


    MessageType(Integer code, String desc) {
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
     * Codes with no constant, such as 2, and a null code both give null.
     */
    public static MessageType parseOrderState(Integer code){
        return messageTypeMap.get(code);
    }
}
