/*
 * Connects the grab-order list screen to GrabSingleManager, passing order list, sort category and
 * pre-grab check results to the view while it is still attached. Only the pre-grab check shows a
 * progress indicator. List and sort failures both go to the same getGrabListfail callback.
 */
package com.pridezo.platformemp.ui.grabsingle.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.bean.GrabSortBean;
import com.pridezo.platformemp.ui.grabsingle.model.GrabSingleManager;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleView;

import java.util.List;

public class GrabSinglePresenter extends BasePresenter<GrabSingleView> {

    public void getGrabOrderlist(String token, String userId, String serviceCode, Integer pageSize, int currentPage) {
        GrabSingleManager.getGrabOrderlist(token, userId, serviceCode, pageSize, currentPage, new GrabSingleManager.GrabSingleListener() {
            @Override
            public void success(List<GrabOrderBean> grabOrderList, int pageSize, String visitFeeTips) {
                if (getView() != null) {
                    // The pageSize handed on is the one in the server response, not the requested
                    // pageSize argument.
                    getView().refueViewDate(grabOrderList, pageSize, visitFeeTips);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().getGrabListfail(msg);
                }
            }

            @Override
            public void complete() {

            }
        });
    }

    public void getGrabSortList(String token) {
        GrabSingleManager.getGrabSortList(token, new GrabSingleManager.GrabSortListener() {
            @Override
            public void success(List<GrabSortBean> sortList) {
                if (getView() != null) {
                    getView().grabSortDate(sortList);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // A sort list failure reuses the list failure callback, so the view cannot
                    // tell the two apart.
                    getView().getGrabListfail(msg);
                }
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 先判断是否有可抢的工单
     */
    public void graborderCheck(final String token, final String workOrderNo, String workOrderId) {
        // Opens progress before checking whether the order can still be grabbed.
        if (getView() != null) {
            getView().openprogress();
        }
        GrabSingleManager.graborderCheck(token, workOrderNo, workOrderId, new GrabSingleManager.GraborderCheckListener() {
            @Override
            public void success() {
                if (getView() != null) {
                    getView().closeprogress();
                    // On success the view gets back the order number that passed the check;
                    // workOrderId is not returned.
                    getView().graborderCheck(workOrderNo);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().closeprogress();
                    // Closes progress first, then passes the server's error message to the view.
                    getView().graborderCheckFail(msg);
                }
            }
        });
    }
}
