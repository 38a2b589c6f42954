/*
 * Drives the grab-order detail screen. Each call opens the view's progress indicator, delegates to
 * GrabSingleManager and closes the indicator in success or fail. getView() is checked each time
 * because the view may be detached before the reply arrives.
 */
package com.pridezo.platformemp.ui.grabsingle.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.ui.grabsingle.model.GrabSingleManager;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleDetailView;

public class GrabSingleDetailPresenter extends BasePresenter<GrabSingleDetailView> {

    public void executeOrders(String token, Integer orderId) {
        if (getView() != null) {
            // Progress is opened only if a view is attached; the request is sent either way.
            getView().openprogress();
        }
        GrabSingleManager.executeOrders(token, orderId, new GrabSingleManager.ExecuteOrdersListener() {
            @Override
            public void success(String msg) {
                if (getView() != null) {
                    getView().closeprogress();
                    // The server message from the grab request goes to the view as the success
                    // result.
                    getView().grabSuccess(msg);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().showToast(msg);
                }
            }

            // Left empty because the progress indicator is already closed in success and fail.
            @Override
            public void complete() {

            }
        });
    }

    public void getOrdersDetail(final String token, String userId, String workOrderNo, String workOrderId) {
        if (getView() != null) {
            getView().openprogress();
        }
        GrabSingleManager.getOrdersDetail(token, userId, workOrderNo, workOrderId, new GrabSingleManager.GrabOrdersDetailListener() {
            @Override
            public void success(String result) {
                if (getView() != null) {
                    // Parsing happens only while a view is attached, and the parsed bean goes to
                    // the view without a null check.
                    GrabOrderBean grabOrderBean = JsonUtils.object(result, GrabOrderBean.class);
                    getView().closeprogress();
                    getView().getGrabOrderDetial(grabOrderBean);
                }
            }

            @Override
            public void fail(String msg) {
                // A failed detail load closes the progress but shows no message, unlike
                // executeOrders, which toasts the error.
                if (getView() != null) {
                    getView().closeprogress();
                }
            }

            @Override
            public void complete() {

            }
        });
    }
}
