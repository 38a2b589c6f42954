/*
 * Loads paged message-center data and checks whether a work order is still valid, relaying results
 * to listener interfaces. The paging values are passed through as strings, and the parsed
 * MessageCenterEntity comes back together with the page size it reports. The order check reads a
 * single orderStatus field from the response with fastjson. Both methods forward the completion
 * event to their listeners.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridezo.platformemp.bean.MessageCenterEntity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

/**
 * @description: 消息中心Manager
 */
public class MessageCenterManager {
    /**
     * @param showProgress
     * @param currentPageNum
     * @param pageSize
     * @param listener
     */
    public static void getMessageData(String showProgress, final String currentPageNum, String pageSize, final MessageCenterListener listener) {
        HttpRequestHelper.getSelectCollect(showProgress, currentPageNum, pageSize, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String message) {
                // A body that parses to null is reported through onFailed with the server message,
                // so the caller sees a failure instead of a null entity.
                MessageCenterEntity messageCenterEntity = JsonUtils.object(data, MessageCenterEntity.class);
                if (messageCenterEntity == null) {
                    listener.onFailed(message);
                    return;
                }
                // The page size passed on comes from the response entity, not from the pageSize
                // argument that was sent.
                listener.onSuccess(messageCenterEntity, messageCenterEntity.getPageSize());
            }

            @Override
            public void requestFail(String tag, String code, int failStatus, String message) {
                listener.onFailed(message);
            }

            @Override
            public void onCompleted(String tag) {
                // The request tag is passed on as the msg argument of onCompleted.
                listener.onCompleted(tag);
            }

        });


    }


    /**
     * 判断改工单是否失效的
     *
     * @param showProgress
     * @param objectId
     * @param orderValidateListener
     */
    public static void getOrderValidate(final String showProgress, final String objectId, final OrderValidateListener orderValidateListener) {
        HttpRequestHelper.getValidate(showProgress, objectId, new RequestListener() {

            @Override
            public void requestSuccess(String tag, String data, String message) {
                JSONObject jsonObject = JSON.parseObject(data);
                // The cast requires orderStatus to parse as an Integer. A missing key gives null,
                // which is passed on unchanged.
                Integer orderStatus = (Integer) jsonObject.get("orderStatus");

                orderValidateListener.onSuccess(orderStatus);
            }

            @Override
            public void requestFail(String tag, String code, int failStatus, String message) {
                orderValidateListener.onFailed(message);
            }

            @Override
            public void onCompleted(String tag) {
                orderValidateListener.onCompleted();
            }

        });

    }

    public interface OrderValidateListener {
        /**
         * Receives the orderStatus value, or null when the response has no such field.
         */
        void onSuccess(Integer integer);

        void onFailed(String message);

        void onCompleted();
    }

    public interface MessageCenterListener {

        /**
         * @param pageSize
         */
        void onSuccess(MessageCenterEntity messageCenterEntity, int pageSize);

        void onFailed(String msg);

        void onCompleted(String msg);
    }


}
