/*
 * Shows the home page's paged list of assigned work orders, with pull-to-refresh, load-more and a
 * header of today's statistics. Each load goes through the presenter, which answers through the
 * HomeFragView callbacks such as homepageOrderListOk and homepageOrderListFailure. Those callbacks
 * share pageNum with the refresh, retry and event paths. workerType is read once and decides
 * whether the header is added and whether statistics and the pending notice are updated. Adapter
 * buttons start presenter calls whose success callbacks update that order's status in the list and
 * open a detail page.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.lib.eventbus.EventCenter
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.HomeAdapter
import com.pridezo.platformemp.base.BaseFragment
import com.pridezo.platformemp.bean.GrowthInfoBean
import com.pridezo.platformemp.bean.Homepage
import com.pridezo.platformemp.bean.HomepageStatisticsInfo
import com.pridezo.platformemp.bean.Order
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.utils.AuthStateUtil
import com.pridezo.platformemp.common.utils.CodeDialog
import com.pridezo.platformemp.common.utils.GrowthPointsUtil
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.widgets.PtrHeader
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.WorkerType
import com.pridezo.platformemp.ui.home.presenter.HomeFragPresenter
import com.pridezo.platformemp.ui.mine.view.AllocatedOrderActivity

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.loadingview.LoadMoreListView
import `in`.srain.cube.views.ptr.loadingview.OnLoadMoreListener


import java.util.ArrayList

/**
 * 工长首页同客户经理页面，工人首页为其子集
 */
class HomeFrag : BaseFragment<HomeFragView, HomeFragPresenter>(), View.OnClickListener, OnLoadMoreListener, HomeFragView {
    /**
     * Assigned in initViewsAndEvents before the first request, so it exists when the list
     * callbacks run.
     */
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Page the next request asks for. It is set to 1 by pull-to-refresh, error retry and event 2,
     * and moves forward one step after each successful load.
     */
    private var pageNum: Int = 1
    /**
     * Stays 0 unless the user bean and its workerType are both non-null.
     */
    private var workerType = 0 //工人类型

    override fun initViewsAndEvents() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = "首页"
        if (BaseApplication.getInstance().userBean != null && BaseApplication.getInstance().userBean.workerType != null) {
            workerType = BaseApplication.getInstance().userBean.workerType
        }
        val header = PtrHeader(mActivity)
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).headerView = header
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).addPtrUIHandler(header)
        // Going back to page 1 makes homepageOrderListOk clear the old rows before adding the new
        // ones.
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                pageNum = 1
                homepageOrderList()
            }
        })
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).setLastUpdateTimeRelateObject(this)
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).isEnabledNextPtrAtOnce = true
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).disableWhenHorizontalMove(true)

        // startService calls orderReach only after the growth-points dialog reports dialogClose;
        // setOff calls orderGoto at once; a row tap goes straight to the detail routing.
        homeAdapter = HomeAdapter(mActivity, REQUEST_KEY, object : HomeAdapter.BtnInListener {
            override fun startService(bean: Order) {
                GrowthPointsUtil.startServiceDialogLogic(mActivity, REQUEST_KEY, object : GrowthPointsUtil.EmployeeDataListener {
                    override fun dialogClose() {
                        mPresenter.orderReach(REQUEST_KEY, bean)
                    }
                })
            }

            override fun setOff(bean: Order) {
                mPresenter.orderGoto(REQUEST_KEY, bean)
            }

            override fun intentOrderDetails(bean: Order) {
                intentOrderDetailsActivity(bean)
            }
        })
        requireView().findViewById<LoadMoreListView>(R.id.lv).adapter = homeAdapter
        requireView().findViewById<LoadMoreListView>(R.id.lv).setOnLoadMoreListener(this)

        requireView().findViewById<ImageView>(R.id.tvRight).visibility = View.GONE
        // Both branches add the same header, and other worker types get none. The same two-type
        // check guards the statistics and notice updates below.
        if (workerType == WorkerType.DEFAULT.code()) { // 客户经理
            addHeaderView()
        } else if (workerType == WorkerType.FOREMAN.code()) { // 工长
            addHeaderView()
        }

        // With no promotion URL the back button is hidden. Otherwise it shows the collection-code
        // icon and opens the code dialog through onClick.
        if (BaseApplication.getInstance().userBean != null) {
            if (TextUtils.isEmpty(BaseApplication.getInstance().userBean.promotionCodeUrl)) {
                requireView().findViewById<android.widget.ImageView>(R.id.imgbtnBack)
                        .visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.imgbtnBack)
                        .visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imgbtnBack).setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.ic_collection_code))
                requireView().findViewById<ImageView>(R.id.imgbtnBack).setOnClickListener(this)
            }
        }

        // First load of page 1, shown behind the loading view.
        showLoading()
        homepageOrderList()
    }

    /**
     * 获取首页分配工单
     */
    private fun homepageOrderList() {
        // Sends the stored longitude and latitude with the page number.
        mPresenter.homepageOrderList(REQUEST_KEY, pageNum, BaseApplication.longitude, BaseApplication.latitude)
    }

    /**
     * 头布局，工人首页为子集
     */
    private fun addHeaderView() {
        // The header is added as a non-selectable list item, and its reservation button is routed
        // to onClick.
        val v = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_head, null)
        requireView().findViewById<LoadMoreListView>(R.id.lv).addHeaderView(v, null, false)
        v.findViewById<View>(R.id.tvNotReservationBtn).setOnClickListener(this)
    }

    override fun initPresenter(): HomeFragPresenter = HomeFragPresenter()

    override fun getContentViewLayoutID(): Int = R.layout.frag_home

    override fun needBindEventBus(): Boolean = true

    /**
     * The loading and error views cover the pull-to-refresh container.
     */
    override fun getLoadingTargetView(): View? = requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl)

    @SuppressLint("SetTextI18n")
    override fun homepageTodayStatisticsOk(homepageStatisticsInfo: HomepageStatisticsInfo?) {
        if (workerType == WorkerType.DEFAULT.code() // 客户经理
                || workerType == WorkerType.FOREMAN.code()) {// 工长
            // With null statistics the count is blank and the income shows only the yuan prefix.
            requireView().findViewById<TextView>(R.id.tvTodayFinishCount).text = homepageStatisticsInfo?.todayFinishCount
                    ?: ""
            requireView().findViewById<TextView>(R.id.tvTodayIncomeAmount).text = mActivity.getString(R.string.yuan) + (homepageStatisticsInfo?.todayIncomeAmount
                    ?: "")
            setGrowthPoints(homepageStatisticsInfo?.growthInfoBean)
        }
    }

    /**
     * A statistics failure leaves the header as it was.
     */
    override fun homepageTodayStatisticsFailure(msg: String?) {}

    @SuppressLint("CheckResult")
    override fun homepageOrderListOk(homepage: Homepage?) {
        // Ends both the pull-to-refresh and load-more indicators before the new data is handled.
        refreshView()
        if (workerType == WorkerType.DEFAULT.code() || workerType == WorkerType.FOREMAN.code()) { // 客户经理 工长

            //首页客户未核实提醒
            if (homepage != null && homepage.pendingCount == 0) {
                requireView().findViewById<RelativeLayout>(R.id.reTopNotice).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.reTopNotice).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.reTopNotice).setOnClickListener(this)
            }
        }
        // A null homepage counts as an empty list with pageSize 0.
        var list = homepage?.orderList ?: ArrayList<Order>()
        val pageSize: Int = homepage?.pageSize ?: 0
        val size = list.size
        // A first-page load replaces the rows; later pages are appended below.
        if (pageNum == 1) {
            homeAdapter.clearListNoRefreshView()
        }
        homeAdapter.addListBottom(list)
        tvNoTaskVisibility()
        // pageNum is advanced at once, so the next loadMore() asks for the following page.
        pageNum++
        if (size < pageSize) {
            requireView().findViewById<LoadMoreListView>(R.id.lv).setNoLoadMoreHideView(true)
            requireView().findViewById<LoadMoreListView>(R.id.lv).setHasLoadMore(false)
        } else {
            requireView().findViewById<LoadMoreListView>(R.id.lv).setNoLoadMoreHideView(false)
            requireView().findViewById<LoadMoreListView>(R.id.lv).setHasLoadMore(true)
        }
    }

    override fun homepageOrderListFailure(msg: String?) {
        // Hides the empty-state text so only the error view shows. Retrying restarts from page 1.
        requireView().findViewById<TextView>(R.id.tvNoTask).visibility = View.GONE
        refreshView()
        showError(msg, View.OnClickListener {
            showLoading()
            pageNum = 1
            homepageOrderList()
        })
    }

    /**
     * pcfl and loadmoreListView
     */
    override fun refreshView() {
        super.refreshView()
        requireView().findViewById<PtrClassicFrameLayout>(R.id.pcfl).refreshComplete()
        requireView().findViewById<LoadMoreListView>(R.id.lv).onLoadMoreComplete()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvNotReservationBtn -> {
                intentReservationBuildSheetActivity()
            }
            R.id.reTopNotice -> {
                val b = Bundle()
                // orderSourse 0 is passed to AllocatedOrderActivity.
                b.putInt("orderSourse", 0)
                readyGo(AllocatedOrderActivity::class.java, b)
            }
            R.id.imgbtnBack -> {
                // Backslashes are removed only for parsing out extensionAgentId; the dialog gets
                // the URL unchanged. This click listener is set only when the user bean was
                // non-null.
                val promotionCodeUrl = BaseApplication.getInstance().userBean.promotionCodeUrl
                val promotionCode = Uri.parse(promotionCodeUrl.replace("\\", ""))
                        .getQueryParameter("extensionAgentId")
                CodeDialog.dialogPromotionCode(mActivity, promotionCodeUrl, promotionCode)
            }
        }
    }

    /**
     * Uses pageNum as already advanced by the previous successful load.
     */
    override fun loadMore() {
        homepageOrderList()
    }


    /**
     * 1.生成guid
     * 2.传递guid
     */
    private fun intentReservationBuildSheetActivity() {
        // Opens the reservation page only after certification succeeds; fail() does nothing. The
        // raw getGuid reply is passed on as "guid". The progress view closes on both success and
        // failure.
        AuthStateUtil.isCertification(mActivity, REQUEST_KEY, "审核分配成功后，才可建单哦", object : AuthStateUtil.CallBack {
            override fun success() {
                openprogress()
                HttpRequestHelper.getGuid(REQUEST_KEY, object : RequestListener {
                    override fun requestSuccess(url: String?, json: String?, msg: String?) {
                        closeprogress()
                        val b = Bundle()
                        b.putString("guid", json)
                        readyGo(ReservationBuildSheetActivity::class.java, b)
                    }

                    override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                        closeprogress()
                        showToast(msg)
                    }

                    override fun onCompleted(url: String?) {}
                })
            }

            override fun fail() {
            }
        })
    }

    /**
     * The empty-state text shows when the adapter list is null or empty.
     */
    private fun tvNoTaskVisibility() {
        if (homeAdapter.list != null) {
            if (homeAdapter.list.size > 0) {
                requireView().findViewById<android.widget.TextView>(R.id.tvNoTask).visibility = View.GONE
            } else {
                requireView().findViewById<android.widget.TextView>(R.id.tvNoTask).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<android.widget.TextView>(R.id.tvNoTask).visibility = View.VISIBLE
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setGrowthPoints(growthInfoBean: GrowthInfoBean?) {
        // A null or negative score shows "--" and makes the row not clickable. A valid score shows
        // the score and links to GrowthPointsActivity.
        if (growthInfoBean == null
                || growthInfoBean.growthScore == null
                || growthInfoBean.growthScore < 0) {
            requireView().findViewById<TextView>(R.id.tvHonestOrSkillScore).text = "--"
            requireView().findViewById<TextView>(R.id.tvHonestOrSkillScoreDes).text = "成长分"
            requireView().findViewById<LinearLayout>(R.id.llHonestOrSkillScore).isClickable = false
        } else {
            requireView().findViewById<TextView>(R.id.tvHonestOrSkillScore).text = growthInfoBean.growthScore.toString()
            requireView().findViewById<TextView>(R.id.tvHonestOrSkillScoreDes).text = "成长分 >"
            requireView().findViewById<LinearLayout>(R.id.llHonestOrSkillScore).setOnClickListener { readyGo(GrowthPointsActivity::class.java) }
        }

        // The red dot shows only when redDotFlag is 0.
        if (growthInfoBean != null && growthInfoBean.redDotFlag == 0) {//显示红点
            requireView().findViewById<ImageView>(R.id.imgRedDotFlag).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imgRedDotFlag).visibility = View.GONE
        }
    }


    /**
     * The row's status is updated locally before leaving. Creation orders open the foreman detail
     * page; others open the before-service page.
     */
    override fun orderGotoSuccess(msg: String?, bean: Order) {
        setOrderStatus(bean.workOrderNo, OrderStatus.ORDER_GOTO.code()) //更新工单状态
        val bundle = Bundle()
        bundle.putString("workOrderNo", bean.workOrderNo)
        if (bean.orderLabel != null && OrderDetailUtil.isCreateOrder(bean.orderLabel)) {//是否是建单工单, true是
            readyGo(OrderDetailsForemanActivity::class.java, bundle)
        } else {
            readyGo(OrderDetailsBeforeServiceActivity::class.java, bundle)
        }
    }

    override fun orderGotoFailed(msg: String?) {}

    /**
     * Marks the order as serving, then opens it through the same routing as a row tap.
     */
    override fun orderReachSuccess(msg: String?, bean: Order) {
        setOrderStatus(bean.workOrderNo, OrderStatus.ORDER_SERVING.code()) //更新工单状态
        intentOrderDetailsActivity(bean)
    }

    override fun orderReachFailed(msg: String?) {}

    /**
     * 跳转工单详情页
     */
    internal fun intentOrderDetailsActivity(bean: Order) {
        val bundle = Bundle()
        bundle.putString("workOrderNo", bean.workOrderNo)
        if (bean.orderLabel != null && OrderDetailUtil.isCreateOrder(bean.orderLabel)) {//是否是建单工单, true是
            readyGo(OrderDetailsForemanActivity::class.java, bundle)
        } else {
            readyGo(OrderDetailsActivity::class.java, bundle)
        }
    }


    /**
     * 设置传入的工单状态，更新列表中的状态
     */
    private fun setOrderStatus(workOrderNo: String?, orderStatus: Int) {
        // Every row with a matching workOrderNo gets the new status, and the list is redrawn once
        // at the end.
        val list = homeAdapter.list
        val beans = ArrayList<Order>()
        for (bean in list) {
            if (bean.workOrderNo == workOrderNo) {
                beans.add(bean)
            }
        }
        for (bean in beans) {
            bean.orderStatus = orderStatus
        }
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Code 2 clears the list and reloads page 1. Code 14 expects a GrowthInfoBean as its data.
     */
    override fun hasEventComing(eventCenter: EventCenter<*>) {
        when (eventCenter.eventCode) {
            2//刷新主页列表
            -> {
                pageNum = 1
                homeAdapter.clearList()
                homepageOrderList()
            }
            14// 成长积分详情页点亮
            -> setGrowthPoints(eventCenter.data as GrowthInfoBean)
        }
    }
}
