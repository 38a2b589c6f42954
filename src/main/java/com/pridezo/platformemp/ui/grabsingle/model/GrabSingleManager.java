/*
 * Wraps the grab-order network calls. Each static method passes its arguments to a request helper
 * and turns the RequestListener callbacks into calls on a narrower listener interface. The order
 * list and the sort list are parsed from JSON in the success callback, and success is called only
 * when parsing gives a usable result; otherwise neither success nor fail is called for that reply.
 * Order detail passes the raw JSON on and executeOrders passes the server message. graborderCheck
 * builds its request through RequestManager directly and reports only success or fail.
 */
package com.pridezo.platformemp.ui.grabsingle.model;

import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.bean.GrabSortBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

/**
 * 抢单
 */

public class GrabSingleManager {

    /**
     * 获取抢单列表
     *
     * @param token
     * @param userId
     * @param serviceCode
     * @param pageSize
     * @param currentPage
     */
    public static void getGrabOrderlist(final String token, final String userId, String serviceCode, Integer pageSize, int currentPage, final GrabSingleListener
            grabSingleListener) {
        HttpRequestHelper.grabOrders(token, userId, serviceCode, pageSize, currentPage, new RequestListener() {
            @Override
            public void requestSuccess(String requestUrl, String result, String msg) {
                // The response body is mapped onto the GrabOrderPos holder, which carries the
                // list, the page size and a fee tip text.
                GrabOrderPos orderPos = JsonUtils.object(result, GrabOrderPos.class);
                if (orderPos != null && orderPos.pageSize != null) {
                    // The response must carry pageSize. It is unboxed into the int parameter, so a
                    // response without it is treated like one that does not parse.
                    grabSingleListener.success(orderPos.grabOrderList, orderPos.pageSize, orderPos.visitFeeTips);
                }
            }

            @Override
            public void requestFail(String requestUrl, String result, int errorCode, String errorMsg) {
                grabSingleListener.fail(errorMsg);
            }

            @Override
            public void onCompleted(String requestUrl) {
                grabSingleListener.complete();
            }
        });
    }

    /**
     * 抢单
     *
     * @param token
     * @param orderId
     * @param executeOrdersListener
     */
    public static void executeOrders(final String token, Integer orderId, final ExecuteOrdersListener
            executeOrdersListener) {
        HttpRequestHelper.executeOrders(token, orderId, new RequestListener() {
            @Override
            public void requestSuccess(String requestUrl, String result, String msg) {
                // The caller gets only the server's message; the response body is ignored.
                executeOrdersListener.success(msg);
            }

            @Override
            public void requestFail(String requestUrl, String result, int errorCode, String errorMsg) {
                executeOrdersListener.fail(errorMsg);
            }

            @Override
            public void onCompleted(String requestUrl) {
                executeOrdersListener.complete();
            }
        });
    }

    /**
     * 待抢单详情
     *
     * @param token
     * @param userId
     * @param workOrderNo
     * @param workOrderId
     * @param grabOrdersDetailListener
     */
    public static void getOrdersDetail(final String token, final String userId, String workOrderNo, String workOrderId, final GrabOrdersDetailListener
            grabOrdersDetailListener) {
        HttpRequestHelper.getWorkOrderDetail(token, userId, workOrderNo, workOrderId, new RequestListener() {
            @Override
            public void requestSuccess(String requestUrl, String result, String msg) {
                // The detail JSON is passed on unparsed; the presenter turns it into a
                // GrabOrderBean.
                grabOrdersDetailListener.success(result);
            }

            @Override
            public void requestFail(String requestUrl, String result, int errorCode, String errorMsg) {
                grabOrdersDetailListener.fail(errorMsg);
            }

            @Override
            public void onCompleted(String requestUrl) {
                grabOrdersDetailListener.complete();
            }
        });
    }

    /**
     * 获取抢单分类列表
     *
     * @param token
     * @param grabSortListener
     */
    public static void getGrabSortList(final String token, final GrabSortListener grabSortListener) {
        HttpRequestHelper.grabSortList(token, new RequestListener() {
            @Override
            public void requestSuccess(String requestUrl, String result, String msg) {
                // The Gson TypeToken keeps List<GrabSortBean> as a full generic Type, so the
                // parser knows the element class. The cast is unchecked.
                List<GrabSortBean> sortList = (List<GrabSortBean>) JsonUtils.object(result, new TypeToken<List<GrabSortBean>>() {
                }.getType());
                // An unparseable body gives no callback here, though complete is still forwarded
                // from onCompleted.
                if (sortList != null) {
                    grabSortListener.success(sortList);
                }
            }

            @Override
            public void requestFail(String requestUrl, String result, int errorCode, String errorMsg) {
                grabSortListener.fail(errorMsg);
            }

            @Override
            public void onCompleted(String requestUrl) {
                grabSortListener.complete();
            }
        });
    }

    public static void graborderCheck(final String token, String workOrderNo, String workOrderId, final GraborderCheckListener listener) {
        // The parameters stay empty; the order number and id travel as separate arguments to the
        // service method.
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getApiManagerService()
                .graborderCheck(params.create(),workOrderNo,workOrderId);
        // The helper receives the prepared observable together with the token, a URL template and
        // the params.
        RequestManager.getInstance().getOrPost(observable, token, "https://api.example/grabOrder/{workOrderNo}/{workOrderId}", params, new RequestListener() {
            @Override
            public void requestSuccess(String requestUrl, String result, String msg) {
                listener.success();
            }

            @Override
            public void requestFail(String requestUrl, String result, int errorCode, String errorMsg) {
                listener.fail(errorMsg);
            }

            // Nothing is forwarded, because GraborderCheckListener has no complete method.
            @Override
            public void onCompleted(String token) {
            }
        });
    }

    public interface GrabSingleListener {
        void success(List<GrabOrderBean> grabOrderList, int pageSize, String visitFeeTips);

        void fail(String msg);

        void complete();
    }

    public interface ExecuteOrdersListener {
        void success(String msg);

        void fail(String msg);

        void complete();
    }

    public interface GrabOrdersDetailListener {
        void success(String result);

        void fail(String msg);

        void complete();
    }

    public interface GrabSortListener {
        void success(List<GrabSortBean> sortList);

        void fail(String msg);

        void complete();
    }

    /**
     * With no complete callback, callers must close any progress indicator in both success and
     * fail.
     */
    public interface GraborderCheckListener {
        void success();

        void fail(String msg);
    }

    /**
     * Parse target for the order list response. pageSize is an Integer so a response without that
     * field leaves it null, and the success path can detect it.
     */
    class GrabOrderPos {
        public List<GrabOrderBean> grabOrderList;
        public Integer pageSize;
        public String visitFeeTips;
    }
}
