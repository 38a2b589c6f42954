/*
 * Shows the user's payment records as a paged list with pull-to-refresh and load-more. A pull
 * resets pageNum to 1 and asks the presenter for a replacement page, while reaching the list end
 * asks for the current pageNum as an appended page. The presenter answers through
 * setPaymentHistoryData, which fills mList and advances pageNum, or through setPaymentRequestFail.
 * Tapping a record asks the presenter about that record's scacId, and on success PayActivity opens
 * with it.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.PaymentHistoryListAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.PaymentHistoryBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.widgets.PtrHeader;
import com.pridezo.platformemp.ui.mine.presenter.PaymentHistoryContract;
import com.pridezo.platformemp.ui.mine.presenter.PaymentHistoryParesenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PaymenHistoryActivity extends BaseActivity<PaymentHistoryContract.View, PaymentHistoryParesenter>
        implements PaymentHistoryContract.View, PaymentHistoryListAdapter.OnItemClickListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    LoadMoreListView listView;

    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @BindView(R.id.ll_root)
    LinearLayout linearLayout;

    private PaymentHistoryListAdapter paymentHistoryListAdapter;

    /**
     * Holds the next page to request, not the last one loaded. It is set to 1 on refresh and grows
     * by one each time setPaymentHistoryData applies a page.
     */
    private int pageNum = 1;

    /**
     * The adapter is built over this same list instance, so it must be changed in place with clear
     * and addAll, then followed by notifyDataSetChanged. Assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<PaymentHistoryBean.PaymentRecord> mList = new ArrayList<>();

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    //presenter实例化
    @Override
    protected PaymentHistoryParesenter initPresenter() {
        return new PaymentHistoryParesenter();
    }

    //初始化view和时间相应
    @Override
    protected void initViewsAndEvents() {
        setTitleString("支付记录");
        paymentHistoryListAdapter = new PaymentHistoryListAdapter(mList, this);
        paymentHistoryListAdapter.setmOnItemClickListener(this);
        listView.setAdapter(paymentHistoryListAdapter);
        listView.setOnLoadMoreListener(this);
        PtrHeader header = new PtrHeader(this);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset before the request so a pull always reloads from page 1. The
                // false flag makes the response replace mList rather than append to it.
                setPageNum(1);
                mPresenter.getPaymentHistoryData(String.valueOf(pageNum), REQUEST_KEY, false);
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        // Starts a refresh, which runs onRefreshBegin above, so the first page loads through the
        // same path as a manual pull.
        ptrClassicFrameLayout.autoRefresh();

    }

    @Override
    public void loadMore() {
        // pageNum is sent unchanged because it already points past the last applied page. For
        // example, after page 1 is applied pageNum is 2, so this requests "2".
        mPresenter.getPaymentHistoryData(String.valueOf(pageNum), REQUEST_KEY, true);
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_paymenthistory;
    }

    @Override
    public void onClick(int position, View view) {
        // The position indexes mList directly, relying on the adapter showing mList in the same
        // order.
        int scacId = mList.get(position).getScacId();
        mPresenter.getcashPledgeAnnualFee(REQUEST_KEY, String.valueOf(scacId));
    }

    @Override
    public void setPaymentHistoryData(List<PaymentHistoryBean.PaymentRecord> data, boolean isLoadMore, boolean hasMore) {
        refreshView();
        // hasMore decides whether the footer keeps offering load-more after this page.
        dismissLoadMore(hasMore);
        // For a refresh, the pull spinner is ended and old rows are dropped. An empty refresh
        // shows the empty state and returns before pageNum is advanced.
        if (!isLoadMore) {
            ptrClassicFrameLayout.refreshComplete();
            mList.clear();
            if (data == null || data.size() == 0) {
                showEmpty(R.mipmap.ic_no_apply, "暂无数据");
                return;
            }
        }
        // For example, a refresh response moves pageNum from 1 to 2, and the next load-more
        // response moves it from 2 to 3.
        pageNum += 1;
        mList.addAll(data);
        paymentHistoryListAdapter.notifyDataSetChanged();
    }

    @Override
    public void cashPledgeAnnualFeeSuccess(String scacId) {
        Bundle bundle = new Bundle();
        bundle.putString("scacId", scacId);
        readyGo(PayActivity.class, bundle);
    }

    @Override
    public void setPaymentRequestFail(int code, String msg) {
        dismissLoadMore(false);
        // Code 501 only shows a one-button dialog with the server message and leaves the list as
        // it is. Any other code replaces the content with an error view, whose retry requests the
        // current pageNum as a replacement page.
        if (code == 501) {
            MyDialog.dialog1Btn(mActivity, msg, "确定", new MyDialog.Dialog1Listener() {
                @Override
                public void centerOnclick() {
                    dismiss();
                }

                @Override
                public void dismiss() {

                }
            });
        } else {
            refreshView();
            showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getPaymentHistoryData(String.valueOf(pageNum), REQUEST_KEY, false);
                }
            });
        }

    }

    /**
     * Both branches end the running load-more. true keeps the footer visible with load-more
     * enabled, and false hides it and stops further load-more calls.
     */
    private void dismissLoadMore(boolean status) {
        if (status) {
            listView.onLoadMoreComplete();
            listView.setNoLoadMoreHideView(false);
            listView.setHasLoadMore(true);
        } else {
            listView.onLoadMoreComplete();
            listView.setNoLoadMoreHideView(true);
            listView.setHasLoadMore(false);
        }
    }
}
