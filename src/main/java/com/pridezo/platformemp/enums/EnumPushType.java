/*
 * Push notification types, keyed by an integer code, each with a Chinese description. NULL, with
 * code -1000000000, is the fallback for unknown codes. PT_0, with code -1000, is the locally added
 * type that leads into the message center.
 */
package com.pridezo.platformemp.enums;

/**
 * 消息推送类型
 */
public enum EnumPushType {

    /**
     * 空值
     */
    NULL(-1000_000_000,"NULL"),

    /**
     * 自己本地的
     */
    PT_0(-1000,"自己添加的，用来进入消息中心"),

    /**
     * 抢单通知
     */
    PT_1(1,"抢单通知"),

    /**
     * 抢单成功
     */
    PT_2(2,"抢单成功"),

    /**
     * 系统以及人工派单
     */
    PT_3(3,"系统以及人工派单"),

    /**
     * 用户催单
     */
    PT_4(4,"用户催单"),

    /**
     * 订单取消
     */
    PT_5(5,"订单取消"),

    /**
     * 订单改约
     */
    PT_6(6,"订单改约"),

    /**
     * 订单改派（旧师傅）
     */
    PT_7(7,"订单改派（旧师傅）"),

    /**
     * 订单改派（新师傅）
     */
    PT_8(8,"订单改派（新师傅）"),

    /**
     * 计提收入
     */
    PT_9(9,"计提收入"),

    /**
     * 评价收入
     */
    PT_10(10,"评价收入"),

    /**
     * 上门前提醒
     */
    PT_12(12,"上门前提醒"),

    /**
     * 出发提醒
     */
    PT_13(13,"出发提醒"),

    /**
     * 上门提醒
     */
    PT_14(14,"上门提醒"),

    /**
     * 确认开始服务提醒
     */
    PT_15(15,"确认开始服务提醒");






    private final Integer code;

    private final String desc;

    EnumPushType(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The Integer field is unboxed for the comparison. No constant has code 11, so
     * getEnumPushType(11) returns NULL.
     */
    public static EnumPushType getEnumPushType(int code) {
        EnumPushType[] enumPushTypes = values();
        for (EnumPushType enumPushType :enumPushTypes){
            if(code == enumPushType.code){
                return enumPushType;
            }
        }
        return NULL;
    }
}
