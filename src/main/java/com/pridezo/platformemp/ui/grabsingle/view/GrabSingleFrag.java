/*
 * Shows the paged list of orders that can be grabbed, and reloads it on pull-to-refresh, when the
 * screen becomes visible, after a sort choice, and on event code 6. Each load first asks the
 * location client for a single fix. The listener stores the coordinates in BaseApplication and
 * only then asks the presenter for the page at pageNum and for the sort options. The presenter
 * answers through the GrabSingleView callbacks, which fill the adapter, advance pageNum and switch
 * load-more on or off. Tapping an order runs a presenter check whose result either opens the
 * detail screen or shows a dialog.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.GrabSingleAdater;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.bean.GrabSortBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.widgets.PtrHeader;
import com.pridezo.platformemp.ui.grabsingle.presenter.GrabSinglePresenter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GrabSingleFrag extends BaseFragment<GrabSingleView, GrabSinglePresenter> implements GrabSingleView, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.lv_grab)
    LoadMoreListView lvGrab;
    @BindView(com.pridezo.lib.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.tvNoTask)
    TextView tvNoTask;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.floatingBtnTop)
    ImageView floatingBtnTop;
    @BindView(R.id.tvGrabNotice)
    TextView tvGrabNotice;
    /**
     * Next page to request: 1 means a fresh load that clears the list, and each successful page
     * adds one, so load-more asks for the following page.
     */
    public Integer pageNum = 1;
    private LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Set once the views are bound, so setUserVisibleHint can tell whether a load is possible yet.
     */
    boolean isCreateView = false;
    /**
     * Last visibility passed to setUserVisibleHint. It lets initViewsAndEvents start the first
     * load when the fragment was shown before its views existed.
     */
    private boolean misVisibleToUser;
    GrabSingleAdater grabSingleAdater;
    /**
     * Starts empty and is replaced by grabSortDate after each located request, so the sort dialog
     * shows whatever list arrived last.
     */
    List<GrabSortBean> sortList;
    /**
     * Index of the chosen row in the sort dialog, passed back in so the dialog can mark it.
     */
    int checkPosition = 0;
    /**
     * Sort key sent with every list request. It comes from the chosen GrabSortBean and is reset to
     * 0 on each visibility change.
     */
    int sortType = 0;

    @Override
    protected void initViewsAndEvents() {
        isCreateView = true;
        tvTitle.setText("抢单");
        imgbtnBack.setVisibility(View.GONE);
        // The sort label starts in its unselected colour and icon and is highlighted only while
        // the sort dialog is open.
        setSortTextState(false);
        tvRight.setOnClickListener(this);
        floatingBtnTop.setOnClickListener(this);
        //初始化定位
        mLocationClient = new LocationClient(getContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //下来刷新
        PtrHeader mPtrHeader = new PtrHeader(getContext());
        ptrClassicFrameLayout.setHeaderView(mPtrHeader);
        ptrClassicFrameLayout.addPtrUIHandler(mPtrHeader);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always restarts from the first page, so refueViewDate clears the
                // old rows.
                pageNum = 1;
                requestGrabList();
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        // Tapping an order only starts a server check. graborderCheck or graborderCheckFail
        // decides what happens next.
        grabSingleAdater = new GrabSingleAdater(mActivity, bean -> {
            mPresenter.graborderCheck(REQUEST_KEY, bean.getWorkOrderNo(), bean.getWorkOrderId().toString());
        });
        lvGrab.setAdapter(grabSingleAdater);
        lvGrab.setOnLoadMoreListener(this);
        bindEvents();
        sortList = new ArrayList<>();
        // Covers the case where setUserVisibleHint(true) arrived before the views existed and so
        // could not load.
        if (misVisibleToUser) {
            showLoading();
            pageNum = 1;
            requestGrabList();
        }
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        /** 监听listview 滚动 **/
        lvGrab.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                        // Reached when scrolling stops with the last row in view.
                        lvGrab.onScorllBootom();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows there is nothing to judge, so the top button keeps its current
                // state.
                if (totalItemCount == 0) {
                    return;
                }
                // The back-to-top button shows only once the first row has scrolled out of view.
                if (firstVisibleItem > 0) {
                    floatingBtnTop.setVisibility(View.VISIBLE);
                } else {
                    floatingBtnTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loading always goes through a fresh location fix. The list request itself is sent from
     * MyLocationListener.onReceiveLocation with the current pageNum and sortType.
     */
    public void requestGrabList() {
        startLocation();
    }

    /**
     * With a scan span of 0 the client returns one fix per start, and the listener stops it after
     * that fix.
     */
    public void startLocation() {
        mLocationClient.start();
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度； LocationMode. Battery_Saving：低功耗； LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标； bd09ll：百度经纬度坐标； bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0 如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_grab_single;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the client stopped before the views go away, so a late fix
        // cannot touch released views.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change, hiding included, drops the chosen sort back to the first option
        // and default order.
        checkPosition = 0;
        sortType = 0;
        misVisibleToUser = isVisibleToUser;
        // Loads only when visible and bound. If the views are not ready yet, initViewsAndEvents
        // does the load instead.
        if (isVisibleToUser && isCreateView) {
            showLoading();
            pageNum = 1;
            requestGrabList();
        }

    }

    @Override
    protected GrabSinglePresenter initPresenter() {
        return new GrabSinglePresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return ptrClassicFrameLayout;
    }

    @Override
    public void refueViewDate(List<GrabOrderBean> singleOrderBean, int pageSize,String teamNotice) {
        refreshView();
        // A first-page result replaces the rows, and later pages are appended. Example: on refresh
        // pageNum is 1, so the list is cleared, the rows are added and pageNum becomes 2 for the
        // next load-more.
        if (pageNum == 1) {
            grabSingleAdater.clearListNoRefreshView();
        }
        if(!TextUtils.isEmpty(teamNotice)){
            tvGrabNotice.setVisibility(View.VISIBLE);
            tvGrabNotice.setText(teamNotice);
        }else{
            tvGrabNotice.setVisibility(View.GONE);
        }
        grabSingleAdater.addListBottom(singleOrderBean);
        tvNoTaskVisibility();
        pageNum++;
        // A full page means more may follow. With a page size of 10, receiving 10 rows keeps
        // load-more on, while 7 or null turns it off and shows the end text.
        if (singleOrderBean != null && singleOrderBean.size() >= pageSize) {
            lvGrab.setNoLoadMoreHideView(false);
            lvGrab.setHasLoadMore(true);
        } else {
            lvGrab.setNoLoadMoreHideView(false);
            lvGrab.setHasLoadMore(false);
            lvGrab.setLoadMoreViewText("--- 没有更多了 ---");
        }
    }

    /**
     * The empty-state text depends on the adapter's whole list, not on the last page, so an empty
     * later page does not show it.
     */
    private void tvNoTaskVisibility() {
        if (grabSingleAdater.getList() != null && grabSingleAdater.getList().size() > 0) {
            tvNoTask.setVisibility(View.GONE);
        } else {
            tvNoTask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGrabListfail(String msg) {
        refreshView();
        // Retry keeps pageNum unchanged, so it asks again for the page that failed.
        showError(msg, v -> {
            showLoading();
            requestGrabList();
        });
    }

    @Override
    public void getGrabSortListfail(String msg) {
    }

    /**
     * Replaces the list the sort dialog reads. Because getGrabSortListfail does nothing, a failed
     * request keeps the previous list.
     */
    @Override
    public void grabSortDate(List<GrabSortBean> sortlist) {
        sortList = sortlist;
    }

    @Override
    public void graborderCheck(String workorderNo) {
        // The order number goes to the detail screen under the key "workOrderNo".
        Bundle bundle = new Bundle();
        bundle.putSerializable("workOrderNo", workorderNo);
        readyGo(GrabSingleDetailActivity.class, bundle);
    }

    @Override
    public void graborderCheckFail(String msg) {
        // The left button posts event code 3 on EventBus, and the right button runs no code of its
        // own.
        MyDialog.dialog2Btn(mActivity, msg, "返回首页", "继续抢单",
                new MyDialog.Dialog2Listener() {
                    @Override
                    public void rightOnclick() {
                    }

                    @Override
                    public void leftOnclick() {
                        EventBus.getDefault().post(new EventCenter<>(3));
                    }

                    @Override
                    public void dismiss() {
                    }
                });
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Called on every outcome, success, failure and location failure alike, so neither the
        // pull-to-refresh header nor the load-more footer keeps spinning.
        ptrClassicFrameLayout.refreshComplete();
        lvGrab.onLoadMoreComplete();
    }

    @Override
    public void loadMore() {
        // Does not reset pageNum, so this requests the page after the last one received.
        requestGrabList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                setSortTextState(true);
                // The label stays highlighted while the dialog is open, and both a choice and a
                // dismissal restore it.
                MyDialog.dialogSort(mActivity, sortList, checkPosition, new MyDialog.OnClickSortListener() {
                    @Override
                    public void onClick(int position) {
                        checkPosition = position;
                        setSortTextState(false);
                        // The position is used as an index into sortList, so it must be a row of
                        // the list the dialog was given.
                        sortType = sortList.get(position).sortType;
                        showLoading();
                        pageNum = 1;
                        requestGrabList();
                    }

                    @Override
                    public void dismiss() {
                        setSortTextState(false);
                    }

                });
                break;
            case R.id.floatingBtnTop:
                lvGrab.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * The text is always the same; only the colour and the right-hand icon change with the
     * selection state.
     */
    private void setSortTextState(boolean isSelect) {
        tvRight.setText("排序");
        if (isSelect) {
            tvRight.setTextColor(mActivity.getResources().getColor(R.color.color_ffda82));
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_light), null);
            tvRight.setCompoundDrawablePadding(10);
        } else {
            tvRight.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort), null);
            tvRight.setCompoundDrawablePadding(10);
        }

    }

    @Override
    protected boolean needBindEventBus() {
        // Lets hasEventComing receive EventCenter events from EventBus.
        return true;
    }

    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);
        switch (eventCenter.getEventCode()) {
            // Event code 6 reloads from the first page with the loading view shown.
            case 6:
                showLoading();
                pageNum = 1;
                requestGrabList();
                break;
            default:
                break;
        }

    }

    /**
     * 定位监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped first, so each start gives exactly one callback.
            mLocationClient.stop();
            if (location != null) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                // Double.MIN_VALUE on either coordinate is treated as no fix, and both stored
                // values are then cleared.
                if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
                    BaseApplication.longitude = Double.toString(lon);
                    BaseApplication.latitude = Double.toString(lat);
                } else {
                    BaseApplication.longitude = "";
                    BaseApplication.latitude = "";
                }
                // Both coordinates are set or cleared together here, so this branch means no
                // usable fix. The pending request is ended and no list is requested.
                if (!StringUtils.isNotEmpty(BaseApplication.longitude) && !StringUtils.isNotEmpty(BaseApplication.latitude)) {
                    refreshView();
                    MyDialog.dialog2Btn(getContext(), "定位服务不可用\n" + "为保障正常使用,请允许使用定位服务", "知道了", "去设置", new MyDialog.Dialog2Listener() {
                        @Override
                        public void rightOnclick() {
                            // Opens the system settings page for this app so location permission
                            // can be granted.
                            Uri packageURI = Uri.parse("package:com.pridezo.platformemp");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }

                        @Override
                        public void leftOnclick() {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                } else {
                    // Both requests use REQUEST_KEY. The sort list is fetched again on every load,
                    // including load-more.
                    mPresenter.getGrabOrderlist(REQUEST_KEY, BaseApplication.longitude, BaseApplication.latitude, pageNum, sortType);
                    mPresenter.getGrabSortList(REQUEST_KEY);
                }
            } else {
                // A null fix ends the spinners without a request or a dialog.
                refreshView();
            }
        }
    }
}
