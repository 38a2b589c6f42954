/*
 * One page of message-center data: the unread total, the page size and the messages on this page,
 * exposed through plain getters and setters.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 消息中心
 */
public class MessageCenterEntity implements Serializable {

    /**
     * Boxed Integers stay null until set, so unboxing an unset count into an int throws
     * NullPointerException.
     */
    private Integer unreadMessageCount;
    private Integer pageSize;
    private List<MessageCenterBean> messageList;

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public List<MessageCenterBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageCenterBean> messageList) {
        this.messageList = messageList;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
