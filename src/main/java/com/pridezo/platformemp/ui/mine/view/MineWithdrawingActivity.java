/*
 * Shows a paged list of orders with the user's accumulated income and the current month's income
 * for a chosen month, optionally narrowed to one worker. The month and worker selections live in
 * the fields time and workerEmpId. Every path that reloads (resume, pull-to-refresh, month picker,
 * worker dialog, error retry) resets pageNum to 1 and calls refreshData, while the list's
 * load-more callback calls it with the current pageNum to append the next page. refreshData parses
 * the reply, updates the two income labels, replaces or extends the adapter's rows and decides
 * whether more pages may exist. Tapping a row opens one of three order-detail screens, or only
 * shows a message, depending on the order's source and status.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.WitndrawingAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.bean.EmpIncomeResultDTO;
import com.pridezo.platformemp.bean.GrabSortBean;
import com.pridezo.platformemp.bean.OrderDetailsDTO;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.AnimUtil;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.BirthPopupWindow;
import com.pridezo.platformemp.common.widgets.PtrHeader;
import com.pridezo.platformemp.enums.OrderSourse;
import com.pridezo.platformemp.enums.OrderStatus;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanActivity;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the load-more listener, so reaching the end of the list calls loadMore.
 */
public class MineWithdrawingActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.loadmoreList)
    LoadMoreListView loadmoreList;
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    private WitndrawingAdapter witndrawingAdapter;
    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @BindView(R.id.lly_month)
    LinearLayout lly_month;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.lly_all)
    LinearLayout lly_all;
    private boolean isFist;
    /**
     * Next page to request, starting at 1; it is incremented after each successful load, so it
     * points at the page not yet fetched.
     */
    private int pageNum = 1;
    /**
     * Only used to judge whether a page came back full; it is not passed to the request.
     */
    private int pageSize = 10;
    BirthPopupWindow birthPopupWindow;
    /**
     * Selected month sent to the server. It is null until the first onResume fills it with the
     * current month; a picker choice later replaces it with year and month text.
     */
    String time;
    EmpIncomeResultDTO empIncomeResultDTO;
    List<OrderDetailsDTO> list;
    List<GrabSortBean> sortList;
    List<DistributionMasterBean> myWorkerList;
    /**
     * Set from the FOREMAN extra; false when the extra is absent, which hides the worker filter.
     */
    boolean isForeman;
    /**
     * Worker filter sent with each request; 0 is also the value carried by the "全部" entry of the
     * worker dialog.
     */
    int workerEmpId = 0;
    /**
     * Index of the last entry chosen in the worker dialog, passed back so the dialog marks it. It
     * is an index into a list rebuilt on every open, not a worker id.
     */
    int checkPosition = 0;

    @Override
    protected void initByBundle(Bundle bundle) {
        // getBoolean returns false when the key is missing.
        isForeman = bundle.getBoolean("FOREMAN");
    }

    @Override
    protected View getLoadingTargetView() {
        return ptrClassicFrameLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default month is set only while time is empty, so a month chosen in the picker
        // survives leaving and returning to the screen.
        if (TextUtils.isEmpty(time)) {
            time = DateUtils.getFormatDate(new Date(), DateUtils.FMT_YM);
            tv_month.setText(time);
        }
        // Every resume, including the first, reloads page 1 with the current month and worker, so
        // changes made on a detail screen show on return.
        pageNum = 1;
        refreshData(time, workerEmpId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_withdrawing;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("我的计提");
        // The worker filter row is offered only to a foreman.
        if (isForeman) {
            lly_all.setVisibility(View.VISIBLE);
        } else {
            lly_all.setVisibility(View.GONE);
        }
        ViewDataUtils.initWindow(this, R.color.color_0981e7);
        // If time is still null here, the label is set again in onResume once the default month is
        // chosen.
        tv_month.setText(time);
        lly_month.setOnClickListener(this);
        lly_all.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
        loadmoreList.setLayoutAnimation(AnimUtil.getFromLeftAnimationController());
        PtrHeader ptrHead = new PtrHeader(mActivity);
        ptrClassicFrameLayout.setHeaderView(ptrHead);
        ptrClassicFrameLayout.addPtrUIHandler(ptrHead);
        // Pulling down restarts from page 1 with the current month and worker; refreshView later
        // ends the refresh animation.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                refreshData(time, workerEmpId);
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        witndrawingAdapter = new WitndrawingAdapter(mActivity);
        loadmoreList.setAdapter(witndrawingAdapter);
        loadmoreList.setOnLoadMoreListener(this);
        loadmoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into the adapter's list.
                OrderDetailsDTO clickOrder = witndrawingAdapter.getList().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", clickOrder.getWorkOrderNo());
                // Source is checked before status. An order from CREAT_ORDER opens the foreman
                // detail screen whatever its status. Otherwise a refused order only toasts its
                // remark, cancelled or closed orders open the before-service screen, and all
                // others open the standard detail screen.
                if (clickOrder.getOrderSource() == OrderSourse.CREAT_ORDER.code()) {
                    readyGo(OrderDetailsForemanActivity.class, bundle);
                } else if (clickOrder.getOrderStatus() == OrderStatus.ORDER_REFUSE.code()) {
                    showToast(clickOrder.getRemark());
                } else {
                    if (clickOrder.getOrderStatus() == OrderStatus.ORDER_CANCLE.code() || clickOrder.getOrderStatus() == OrderStatus.ORDER_CLOSE.code()) {
                        readyGo(OrderDetailsBeforeServiceActivity.class, bundle);
                    } else {
                        readyGo(OrderDetailsActivity.class, bundle);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base activity's click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgbtnBack:
                finish();
                break;
            case R.id.lly_month:// 选择月份
                selectTime(tv_month);
                break;
            case R.id.lly_all:// 选择员工
                // Builds the worker list afresh from the server on every tap.
                getWorkerList();
                break;

            default:
                break;
        }
    }

    // 获取我的计提
    private void refreshData(String time, final int empId) {
        // The progress dialog is closed in both result callbacks; onCompleted does nothing here.
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getMineWithdrawing(REQUEST_KEY, pageNum, time, empId, new RequestListener() {

            @Override
            public void requestSuccess(String key, String result, String msg) {
                CustomProgress.closeprogress();
                // The reply is parsed into one object holding both totals and this page's orders.
                empIncomeResultDTO = JsonUtils.object(result, EmpIncomeResultDTO.class);
                // Ends any running pull-to-refresh and load-more indicators before the totals and
                // rows are updated.
                refreshView();
                tvTotalIncome.setText(empIncomeResultDTO.getAccumulativeAmount().toString());
                tvMonthIncome.setText("本月收入" + empIncomeResultDTO.getCurrMonthAmount().toString() + "元");
                list = empIncomeResultDTO.getOrderDetailsDTOList();

                // A missing order list is treated as an empty page, so the size checks below still
                // work.
                if (list == null) {
                    list = new ArrayList<OrderDetailsDTO>();
                }
                int size = list.size();
                // On page 1 the old rows are dropped first, without redrawing, and an empty first
                // page shows the no-data view; later pages only append.
                if (pageNum == 1) {
                    witndrawingAdapter.clearListNoRefreshView();
                    if (size == 0) {
                        showEmpty(R.mipmap.ic_no_withdrawing, "暂无计提");
                    }
                }
                witndrawingAdapter.addListBottom(list);
                // Example: page 1 returns 10 rows, so pageNum becomes 2 and load-more stays on.
                // Page 2 returns 4 rows, so pageNum becomes 3 and load-more is switched off with
                // its footer hidden. If the last page holds exactly 10 rows, load-more stays on,
                // and the next call returns 0 rows and switches it off.
                pageNum++;
                if (size < pageSize) {
                    loadmoreList.setNoLoadMoreHideView(true);
                    loadmoreList.setHasLoadMore(false);
                } else {
                    loadmoreList.setNoLoadMoreHideView(false);
                    loadmoreList.setHasLoadMore(true);
                }
            }

            @Override
            public void requestFail(String key, String error, int errorType, String msg) {
                CustomProgress.closeprogress();
                // On failure both income labels show "0"; rows already in the adapter stay.
                tvTotalIncome.setText("0");
                tvMonthIncome.setText("0");
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reloads page 1 with the month and worker this call was made
                        // with, not any chosen since.
                        pageNum = 1;
                        refreshData(time, empId);
                    }
                });
            }

            @Override
            public void onCompleted(String key) {
            }
        });
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Finishes both list indicators; called from the success path of refreshData.
        ptrClassicFrameLayout.refreshComplete();
        loadmoreList.onLoadMoreComplete();
    }

    @Override
    public void loadMore() {
        refreshData(time, workerEmpId);
    }

    // 选择时间
    private void selectTime(final TextView view) {
        try {
            // The popup is built once and reused. Its listener is set at creation with the view
            // passed then, which is always tv_month here.
            if (birthPopupWindow == null) {
                birthPopupWindow = new BirthPopupWindow(this);
                Calendar c = Calendar.getInstance();
                Calendar m = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        DateUtils.defaultPattern);
                // The selectable range runs from 1 January 1980 to today.
                c.setTime(sdf.parse("1980-01-01"));
                m.setTime(new Date());
                birthPopupWindow.setMaxDate(m);
                birthPopupWindow.setMinDate(c);

                birthPopupWindow.init();
                // The day wheel is hidden, so only year and month are picked; the listener ignores
                // day.
                birthPopupWindow.setWvDayGone();
                birthPopupWindow
                        .setBirthdayListener(new BirthPopupWindow.OnBirthListener() {
                            @Override
                            public void onClick(String year, String month,
                                                String day) {
                                // A pick stores year and month joined by a hyphen as the new month
                                // filter and reloads from page 1 for the same worker.
                                time = year + "-" + month;
                                view.setText(time);
                                pageNum = 1;
                                refreshData(time, workerEmpId);
                            }
                        });
            }
            birthPopupWindow.showAtLocation(view, Gravity.BOTTOM,
                    0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的师傅列表
     */
    private void getWorkerList() {
        // A fresh list on every call, starting with the "全部" entry at index 0. Its sortType of 0
        // becomes workerEmpId when that entry is chosen.
        sortList = new ArrayList<GrabSortBean>();
        GrabSortBean bean1 = new GrabSortBean();
        bean1.sortType = 0;
        bean1.name = "全部";
        sortList.add(bean1);
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getMasterList(BaseActivity.REQUEST_KEY, "", new RequestListener() {

            @Override
            public void requestSuccess(String key, String result, String msg) {
                CustomProgress.closeprogress();
                myWorkerList = JsonUtils.object(result, new TypeToken<List<DistributionMasterBean>>() {
                }.getType());
                // Each worker adds an entry carrying its workerId as sortType. With a null or
                // empty reply the dialog still opens, holding only the first entry.
                if (myWorkerList != null && myWorkerList.size() > 0) {
                    for (DistributionMasterBean item : myWorkerList) {
                        GrabSortBean bean = new GrabSortBean();
                        bean.sortType = item.workerId;
                        bean.name = item.workerName;
                        sortList.add(bean);
                    }
                }
                MyDialog.dialogSort(mActivity, sortList, checkPosition, new MyDialog.OnClickSortListener() {

                    @Override
                    public void onClick(int position) {
                        // Choosing an entry stores its index and id, shows its name in the filter
                        // label and reloads from page 1 for the same month.
                        checkPosition = position;
                        workerEmpId = sortList.get(position).sortType;
                        tvAll.setText(sortList.get(position).name);
                        pageNum = 1;
                        refreshData(time, workerEmpId);
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            }

            @Override
            public void requestFail(String key, String error, int errorType,
                                    String msg) {
                // The progress dialog is closed here and again in onCompleted, so it closes
                // whichever callbacks arrive.
                CustomProgress.closeprogress();
                showToast(msg);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }
}
