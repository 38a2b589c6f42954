package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * One station letter of the message center (station-letters): header, content, time, the sub
 * type (2001 = a plain notice) and the order it concerns, if any.
 */
public class MessageCenterBean implements Serializable {

    /**
     * 创建时间（已格式化的文本）；MessageCenterAdapter reads the field directly.
     */
    public String createTime;
    /**
     * 消息标题
     */
    private String messageHeader;
    /**
     * 消息内容
     */
    private String messageContent;
    /**
     * 消息子类型，2001 为通知
     */
    private int subMessageType;
    /**
     * 关联的工单号，无工单时为空或 "0"
     */
    private String workOrderNo;

    public String getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(String messageHeader) {
        this.messageHeader = messageHeader;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getSubMessageType() {
        return subMessageType;
    }

    public void setSubMessageType(int subMessageType) {
        this.subMessageType = subMessageType;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }
}
