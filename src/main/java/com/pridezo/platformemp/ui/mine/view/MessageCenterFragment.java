/*
 * Paged list of one message category, chosen by the "messageType" argument, with pull-to-refresh
 * and load-more. Each request sends messageType and pageNum to the presenter. refreshView receives
 * a page, clears the list when it is page 1, appends the rows and advances pageNum only when a
 * full page arrived. Tapping a row opens withdrawals for the income type, or a dialog for
 * notification rows with sub-type 2001. Any other row stores its work order number and asks the
 * presenter to validate it, and goOrderDetailActivity then opens the matching detail screen.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.MessageCenterAdapter;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.MessageCenterBean;
import com.pridezo.platformemp.bean.MessageCenterEntity;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.widgets.PtrHeader;
import com.pridezo.platformemp.enums.MessageType;
import com.pridezo.platformemp.enums.OrderStatus;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;
import com.pridezo.platformemp.ui.mine.presenter.MessageCenterPresenter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

/**
 * 系统消息
 */
public class MessageCenterFragment extends BaseFragment<MessageCenterFragView, MessageCenterPresenter> implements MessageCenterFragView, OnLoadMoreListener {
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.lvMessage)
    LoadMoreListView lvMessage;
    @BindView(R.id.tvNoMsg)
    TextView tvNoMsg;

    MessageCenterAdapter messageCenterAdapter = null;
    String messageType = "";
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it, and refreshView advances it
     * after a full page.
     */
    int pageNum = 1;
    /**
     * Written on item click and read later in goOrderDetailActivity; it links a tap to the
     * presenter's later answer.
     */
    String workOrderNo = "";
    int lastVisibieItem, totalItemCount;

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    @Override
    protected MessageCenterPresenter initPresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_message_center;
    }

    @Override
    protected void initViewsAndEvents() {
        // There is no default, and messageType is compared with equals in several places below.
        messageType = (String) getArguments().get("messageType");
        //设置头部风格
        PtrHeader mHeaderView = new PtrHeader(getContext());
        ptrClassicFrameLayout.setHeaderView(mHeaderView);
        ptrClassicFrameLayout.addPtrUIHandler(mHeaderView);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset before requesting, so refreshView treats the answer as a first page and
                // replaces the list.
                pageNum = 1;
                mPresenter.getMessageData(REQUEST_KEY, messageType, pageNum + "");
            }
        });
        //设置下拉刷新时，视图上次更新的时间
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        //设置水平不刷新
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        messageCenterAdapter = new MessageCenterAdapter(getContext());
        lvMessage.setAdapter(messageCenterAdapter);
        lvMessage.setOnLoadMoreListener(this);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list directly.
                MessageCenterBean messageCenterBean = (MessageCenterBean) messageCenterAdapter.getList().get(position);
                if (messageType.equals(MessageType.MESSAGEINCOME.code().toString())) {//提现
                    readyGo(MineWithdrawingActivity.class);
                } else if (messageType.equals(MessageType.MESSAGENOITY.code().toString()) && messageCenterBean.getSubMessageType() == 2001) {//通知
                    MyDialog.dialog1Btn(mActivity, messageCenterBean.getMessageContent(), "确定", null);
                } else {//订单
                    workOrderNo = messageCenterBean.getWorkOrderNo();
                    // An empty number or "0" counts as a message with no order attached.
                    if (StringUtils.isNotEmpty(workOrderNo) && !workOrderNo.equals("0")) {
                        validateOrder(workOrderNo);
                    } else {
                        showToast("抱歉!找不到该订单");
                    }
                }
            }
        });
        // Initial load: the same page-1 request that a pull-to-refresh makes.
        showLoading();
        mPresenter.getMessageData(REQUEST_KEY, messageType, pageNum + "");
    }

    /**
     * 订单验证
     */
    private void validateOrder(String orderNo) {
        mPresenter.getOrderValidate(REQUEST_KEY, orderNo);
    }

    @Override
    public void refreshView(MessageCenterEntity messageCenterEntity, int pageSize) {//更新消息
        // Releases the load-more footer on every answer. The pull header is released only for page
        // 1, which is also when the old rows are dropped.
        lvMessage.onLoadMoreComplete();
        if (pageNum == 1) {
            ptrClassicFrameLayout.refreshComplete();
            messageCenterAdapter.clearListNoRefreshView();
        }
        if (messageCenterEntity.getMessageList() != null && messageCenterEntity.getMessageList().size() > 0) {
            messageCenterAdapter.addListBottom(messageCenterEntity.getMessageList());
        } else if (pageNum > 1) {
            showToast("已经是最后一页了");
        }

        if (messageCenterAdapter.getList() != null && messageCenterAdapter.getList().size() > 0) {
            tvNoMsg.setVisibility(View.GONE);
        } else {
            tvNoMsg.setVisibility(View.VISIBLE);
        }
        // Example: with pageSize 10, a page of 10 rows keeps load-more on and moves pageNum from 1
        // to 2. A page of 4 rows turns it off and leaves pageNum unchanged.
        if (messageCenterEntity.getMessageList() != null && messageCenterEntity.getMessageList().size() >= pageSize) {
            lvMessage.setNoLoadMoreHideView(false);
            lvMessage.setHasLoadMore(true);
            pageNum++;
        } else {
            lvMessage.setNoLoadMoreHideView(true);
            lvMessage.setHasLoadMore(false);
        }
    }

    @Override
    public void goOrderDetailActivity(Integer orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("workOrderNo", workOrderNo);
        // Statuses strictly between the ORDER_GOTO and ORDER_CANCLE codes open the full order
        // details. All others, including those two codes, open the before-service screen.
        if (orderStatus > OrderStatus.ORDER_GOTO.code() && orderStatus < OrderStatus.ORDER_CANCLE.code()) {//进入订单详情
            readyGo(OrderDetailsActivity.class, bundle);
        } else {//服务前订单详情、已取消
            readyGo(OrderDetailsBeforeServiceActivity.class, bundle);
        }
        // The host activity is closed after navigating.
        getActivity().finish();
    }

    @Override
    public void orderValidateFail(String msg) {
        // For the notification category, the presenter's message is replaced with a fixed text
        // saying the order was refused.
        if (messageType.equals(MessageType.MESSAGENOITY.code().toString())) {
            msg = "该订单已拒单，您无法查看";
        }
        // Both dialog callbacks are empty, so the dialog only informs.
        MyDialog.dialog1Btn(getContext(), msg, "确定", new MyDialog.Dialog1Listener() {
            @Override
            public void centerOnclick() {
            }

            @Override
            public void dismiss() {
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        // showLoading draws its indicator over the pull-to-refresh container.
        return ptrClassicFrameLayout;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void loadMore() {//加载更多
        // Requests pageNum as left by the last full page, then posts an EventCenter with code 7 on
        // the default EventBus.
        mPresenter.getMessageData(REQUEST_KEY, messageType, pageNum + "");
        EventBus.getDefault().post(new EventCenter<String>(7));
    }
}
