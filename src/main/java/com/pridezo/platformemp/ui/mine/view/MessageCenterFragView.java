/*
 * Callbacks a message presenter uses to deliver one page of messages with its page size, to open
 * an order detail screen by order status, and to report a failed order validation.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.MessageCenterEntity;

public interface MessageCenterFragView extends BaseView {
    /**
     * 更新消息
     *
     * @param messageCenterEntity
     */
    void refreshView(MessageCenterEntity messageCenterEntity, int pageSize);

    /**
     * 按订单状态进入订单详情
     */
    void goOrderDetailActivity(Integer orderStatus);

    /**
     * 订单不合法
     */
    void orderValidateFail(String msg);
}
