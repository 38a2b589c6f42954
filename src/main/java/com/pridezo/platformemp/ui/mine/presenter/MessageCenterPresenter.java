/*
 * Feeds a message list view and checks orders opened from it. getMessageData fetches one page of
 * messages for an employee and gives the view the entity together with the total page count. It
 * makes a separate no-argument refreshView call in onCompleted. getOrderValidate checks an order
 * under a progress dialog and, on success, opens the order detail with the Integer the manager
 * returns.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.MessageCenterEntity;
import com.pridezo.platformemp.ui.mine.model.MessageCenterManager;
import com.pridezo.platformemp.ui.mine.view.MessageCenterFragView;

public class MessageCenterPresenter extends BasePresenter<MessageCenterFragView> {

    /**
     * pageRecords and currentPage are passed to the manager as strings, unchanged. No loading
     * indicator is shown for this request.
     */
    public void getMessageData(String employeeId, String pageRecords, String currentPage) {
        MessageCenterManager.getMessageData(employeeId, pageRecords, currentPage, new MessageCenterManager.MessageCenterListener() {
            @Override
            public void onSuccess(MessageCenterEntity messageCenterEntity, int totalPage) {
                if (getView() != null) {
                    getView().refreshView(messageCenterEntity, totalPage);
                }
            }

            @Override
            public void onFailed(String message) {
            }

            // The no-argument refreshView is called here, apart from onSuccess, while onFailed
            // leaves the view untouched.
            @Override
            public void onCompleted(String message) {
                if (getView() != null) {
                    getView().refreshView();
                }
            }
        });
    }

    public void getOrderValidate(String scacId, String orderId) {
        if (getView() != null) {
            getView().openprogress();
        }
        MessageCenterManager.getOrderValidate(scacId, orderId, new MessageCenterManager.OrderValidateListener() {
            @Override
            public void onSuccess(Integer integer) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().goOrderDetailActivity(integer);
                }
            }

            // Nothing happens here, because both onSuccess and onFailed already close the progress
            // dialog.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().orderValidateFail(message);
                }
            }
        });
    }

}
