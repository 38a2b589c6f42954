/*
 * Shows a paged, pull-to-refresh list of order summaries and sends each row action to a dialog, a
 * network call or another screen. The title and empty-state message depend on whether the
 * orderSourse int from the launching bundle is 0. refreshData loads page pageNum, which is also
 * sent along with orderSourse. On page 1 it replaces the adapter contents, on later pages it
 * appends, and after each successful load it advances pageNum. Pull-down, retry, a successful
 * cancel or close, and any RESULT_OK return from a child screen all reset pageNum to 1 before
 * reloading. Row buttons go through skip, which branches first on the order's source and then on
 * the button's label text.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.AllocatedOrderAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.OrderDigestInfoBean;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.AnimUtil;
import com.pridezo.platformemp.common.utils.CodeDialog;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.widgets.PtrHeader;
import com.pridezo.platformemp.enums.OrderReason;
import com.pridezo.platformemp.enums.OrderSourse;
import com.pridezo.platformemp.ui.home.view.ChangeOrderActivity;
import com.pridezo.platformemp.ui.home.view.CloseRefuseActivity;
import com.pridezo.platformemp.ui.home.view.DistributionMasterActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLoadMoreListener so the list calls loadMore on this activity when more rows are
 * wanted.
 */
public class AllocatedOrderActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.loadmoreList)
    LoadMoreListView loadmoreList;
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Next page to request, counting from 1; after page 1 loads it holds 2, so the next load-more
     * asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Used only to detect the last page: a response with fewer than 10 rows turns load-more off.
     * It is not sent with the request, so it has to match the page size the server uses.
     */
    private int pageSize = 10;
    /**
     * Read from the launching bundle, and 0 when the key is absent; 0 selects the first title and
     * empty message, and any other value selects the second.
     */
    int orderSourse;
    /**
     * Request codes for the child screens; onActivityResult does not tell them apart, so a
     * RESULT_OK from any of them reloads from page 1.
     */
    int CODE_REFUSE = 1001;
    int CHANGE_ORDER = 2002;
    int CHANGE_CLOSE = 3003;
    int ALLOCATION = 4004;
    int ONITEM = 5005;
    /**
     * Position of the row last acted on, recorded by skip.
     */
    int index;
    AllocatedOrderAdapter allocatedOrderAdapter;

    @Override
    protected void initByBundle(Bundle bundle) {
        orderSourse = bundle.getInt("orderSourse");
    }

    @Override
    protected View getLoadingTargetView() {
        return ptrClassicFrameLayout;
    }

    @Override
    protected void initViewsAndEvents() {

        if (orderSourse == 0) {
            setTitleString("待处理的建单列表");
        } else {
            setTitleString("已分配订单");
        }
        //设置loadMoreListView有数据进入时从左侧进入的动画
        loadmoreList.setLayoutAnimation(AnimUtil
                .getFromLeftAnimationController());
        //顶部刷新
        PtrHeader header = new PtrHeader(mActivity);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down always restarts at page 1, so the adapter is cleared rather than
                // appended to.
                pageNum = 1;
                refreshData();
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        // Mostly horizontal drags do not start a pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        allocatedOrderAdapter = new AllocatedOrderAdapter(mActivity);
        // The adapter calls OnListener for a row button, passing the button's label text, and
        // OnItem for a tap on the row itself, which opens the detail screen under ONITEM.
        allocatedOrderAdapter.setListener(new AllocatedOrderAdapter.onListener() {
            @Override
            public void OnListener(String type, OrderDigestInfoBean orderDigestInfoBean, int index) {
                skip(type, orderDigestInfoBean, index);
            }

            @Override
            public void OnItem(OrderDigestInfoBean orderDigestInfoBean, int index) {
                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                readyGoForResult(OrderDetailsForemanActivity.class, ONITEM, bundle);
            }
        });
        //设置adapter
        loadmoreList.setAdapter(allocatedOrderAdapter);
        loadmoreList.setOnLoadMoreListener(this);
        // Initial load; pageNum starts at 1, so this is page 1.
        refreshData();
    }

    /**
     * 跳转到其他界面的action 在此处理
     */
    private void skip(final String type, final OrderDigestInfoBean orderDigestInfoBean, int index) {
        this.index = index;
        // Orders whose source is CREAT_ORDER get cancel, assign/reassign, close and payment-code
        // actions. Cancel and close are confirmed in a dialog and then sent directly, and their
        // success reloads from page 1.
        if (OrderSourse.CREAT_ORDER.code().equals(orderDigestInfoBean.getOrderSource())) {
            if (type.equals("取消")) {
                //建单取消订单
                MyDialog.dialog2Btn(this, "确定要取消订单吗？", "不了", "确定", new MyDialog.Dialog2Listener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void rightOnclick() {
                        CustomProgress.openprogress(mActivity);
                        // The + "" turns the order number into a String, so a null number is sent
                        // as the text "null".
                        HttpRequestHelper.getLeaderCancel(REQUEST_KEY, orderDigestInfoBean.getWorkOrderNo() + "", new RequestListener() {
                            @Override
                            public void requestSuccess(String code, String data, String msg) {
                                CustomProgress.closeprogress();
                                pageNum = 1;
                                refreshData();
                            }

                            @Override
                            public void requestFail(String code, String data, int status, String msg) {
                                CustomProgress.closeprogress();
                                // On failure the list is left as it is, and the server's message
                                // is shown.
                                showToast(msg);
                            }

                            @Override
                            public void onCompleted(String code) {
                                CustomProgress.closeprogress();
                            }
                        });
                    }

                    @Override
                    public void leftOnclick() {

                    }
                });
            } else if (type.equals("分配") || type.equals("重新分配")) {
                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                readyGoForResult(DistributionMasterActivity.class, ALLOCATION, bundle);
            } else if (type.equals("关闭")) {
                MyDialog.dialog2Btn(this, "确定要关闭订单吗？", "不了", "确定", new MyDialog.Dialog2Listener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void rightOnclick() {
                        CustomProgress.openprogress(mActivity);
                        HttpRequestHelper.getLeaderClose(REQUEST_KEY, orderDigestInfoBean.getWorkOrderNo() + "", new RequestListener() {
                            @Override
                            public void requestSuccess(String code, String data, String msg) {
                                CustomProgress.closeprogress();
                                pageNum = 1;
                                refreshData();
                            }

                            @Override
                            public void requestFail(String code, String data, int status, String msg) {
                                CustomProgress.closeprogress();
                                showToast(msg);
                            }

                            @Override
                            public void onCompleted(String code) {
                                CustomProgress.closeprogress();
                            }
                        });
                    }

                    @Override
                    public void leftOnclick() {

                    }
                });
            } else if (type.equals("收款码")) {
                // Shows the order's QR code and amount in a dialog; the list is not reloaded.
                CodeDialog.dialogCode(mActivity, orderDigestInfoBean.getQrcode(), "收款码", orderDigestInfoBean.getAmount());
            }
        } else {
            // Other sources: refuse and close go to CloseRefuseActivity with a reason code, and
            // reschedule goes through changeAbout. Both inner branches treat each label the same
            // way.
            if (OrderSourse.B_BACKGROUND.code().equals(orderDigestInfoBean.getOrderSource()) ||
                    OrderSourse.B_APP.code().equals(orderDigestInfoBean.getOrderSource()) ||
                    OrderSourse.CREAT_ORDER.code().equals(orderDigestInfoBean.getOrderSource())) {
                if (type.equals("拒单")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                    // changeReason tells the shared screen whether this is a refusal or a close;
                    // the request codes also differ (CODE_REFUSE or CHANGE_CLOSE).
                    bundle.putInt("changeReason", OrderReason.REFUSE.code());
                    readyGoForResult(CloseRefuseActivity.class, CODE_REFUSE, bundle);
                } else if (type.equals("改约")) {
                    changeAbout(orderDigestInfoBean);
                } else if (type.equals("关闭")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                    bundle.putInt("changeReason", OrderReason.CLOSE.code());
                    readyGoForResult(CloseRefuseActivity.class, CHANGE_CLOSE, bundle);
                } else if (type.equals("收款码")) {
                    CodeDialog.dialogCode(mActivity, orderDigestInfoBean.getQrcode(), "收款码", orderDigestInfoBean.getAmount());
                }
            } else {
                if (type.equals("拒单")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                    bundle.putInt("changeReason", OrderReason.REFUSE.code());
                    readyGoForResult(CloseRefuseActivity.class, CODE_REFUSE, bundle);
                } else if (type.equals("改约")) {
                    changeAbout(orderDigestInfoBean);
                } else if (type.equals("关闭")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                    bundle.putInt("changeReason", OrderReason.CLOSE.code());
                    readyGoForResult(CloseRefuseActivity.class, CHANGE_CLOSE, bundle);
                } else if (type.equals("收款码")) {
                    CodeDialog.dialogCode(mActivity, orderDigestInfoBean.getQrcode(), "收款码", orderDigestInfoBean.getAmount());
                }
            }
        }
    }

    /**
     * Fetches a guid from the server before opening the reschedule screen, then passes it along
     * with the order id, order number and coordinates. On failure only a toast is shown, and no
     * screen opens.
     */
    private void changeAbout(final OrderDigestInfoBean orderDigestInfoBean) {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getGuid(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String code, String data, String msg) {
                CustomProgress.closeprogress();
                Bundle bundle = new Bundle();
                bundle.putInt("workOrderId", orderDigestInfoBean.getWorkOrderId());
                bundle.putString("workOrderNo", orderDigestInfoBean.getWorkOrderNo());
                // getLongitude and getLatitude must not return null here, because toString is
                // called on their results.
                bundle.putString(IntentKey.USER_LONGITUDE, orderDigestInfoBean.getLongitude().toString());
                bundle.putString(IntentKey.USER_LATITUDE, orderDigestInfoBean.getLatitude().toString());
                bundle.putString("guid", data);
                readyGoForResult(ChangeOrderActivity.class, CHANGE_ORDER, bundle);
            }

            @Override
            public void requestFail(String code, String data, int status, String msg) {
                CustomProgress.closeprogress();
                showToast(msg);
            }

            @Override
            public void onCompleted(String code) {

            }
        });

    }

    /**
     * 请求接口刷新数据
     */
    private void refreshData() {
        // The progress dialog opens for every page load, including pull-down and load-more.
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getLeaderCreateOrderList(REQUEST_KEY, pageNum, orderSourse, new RequestListener() {
            @Override
            public void requestSuccess(String code, String data, String msg) {
                CustomProgress.closeprogress();
                // json2List may return null; the check below treats that as an empty page.
                List<OrderDigestInfoBean> list = JsonUtils.json2List(data, OrderDigestInfoBean.class);

                // Ends the pull-to-refresh and load-more indicators before the adapter is updated.
                refreshView();
                if (list == null) {
                    list = new ArrayList<>();
                }
                int dataSize = list.size();
                // Page 1 replaces the list: old rows are dropped, and an empty result shows the
                // empty state whose message depends on orderSourse.
                if (pageNum == 1) {
                    allocatedOrderAdapter.clearListNoRefreshView();
                    if (dataSize == 0) {
                        if (orderSourse == 0) {
                            showEmpty(R.mipmap.ic_no_allocated_order, "你没有待处理的建单");
                        } else {
                            showEmpty(R.mipmap.ic_no_allocated_order, "你没有已分配的订单");
                        }

                    }
                }
                // Rows are appended even on page 1, but after the clear above, so page 1 ends up
                // holding only the new rows.
                allocatedOrderAdapter.addListBottom(list);
                // pageNum advances even when the page came back short or empty.
                pageNum++;
                // Example: 10 rows keeps load-more on, and the next scroll asks for the new
                // pageNum; 7 rows turns load-more off and hides its footer.
                if (dataSize < pageSize) {
                    loadmoreList.setNoLoadMoreHideView(true);
                    loadmoreList.setHasLoadMore(false);
                } else {
                    loadmoreList.setNoLoadMoreHideView(false);
                    loadmoreList.setHasLoadMore(true);
                }
            }

            @Override
            public void requestFail(String code, String data, int status, String msg) {
                CustomProgress.closeprogress();
                // The error view retries from page 1, whichever page failed.
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageNum = 1;
                        refreshData();
                    }
                });
            }

            @Override
            public void onCompleted(String code) {
            }
        });

    }

    @Override
    public void refreshView() {
        super.refreshView();
        //刷新上拉加载控件
        ptrClassicFrameLayout.refreshComplete();
        loadmoreList.onLoadMoreComplete();
    }

    @Override
    public void loadMore() {
        // Uses the current pageNum, which the last successful load already moved to the next page.
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK reloads from page 1, whatever the request code.
        if (resultCode == RESULT_OK) {
            pageNum = 1;
            refreshData();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_allocated_order;
    }


}
