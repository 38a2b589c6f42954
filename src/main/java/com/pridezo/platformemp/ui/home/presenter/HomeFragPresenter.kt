/*
 * Drives the home screen by loading the paged work-order list and today's statistics with growth
 * info, and by sending the start-service and arrival actions for an order, forwarding each result
 * to the attached HomeFragView. A successful load of page 1 chains into the statistics request,
 * which in turn chains into a growth-info request, so the statistics are refreshed after each
 * first-page load. Callbacks use a safe call on view, so results that arrive while no view is
 * attached are dropped.
 */
package com.pridezo.platformemp.ui.home.presenter

import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.Homepage
import com.pridezo.platformemp.bean.HomepageStatisticsInfo
import com.pridezo.platformemp.bean.GrowthInfoBean
import com.pridezo.platformemp.bean.Order
import com.pridezo.platformemp.common.utils.GrowthPointsUtil
import com.pridezo.platformemp.ui.home.model.HomeFragManager
import com.pridezo.platformemp.ui.home.view.HomeFragView

class HomeFragPresenter : BasePresenter<HomeFragView>() {

    /**
     * 今日统计
     *
     * @param key
     */
    fun homepageTodayStatistics(key: String) {
        HomeFragManager.homepageTodayStatistics(
            key,
            object : HomeFragManager.HomepageTodayStatistics {
                override fun onSuccess(info: HomepageStatisticsInfo?) {
                    // Bails out before the second request if no view is attached, saving a
                    // growth-info call whose result would be dropped.
                    if (view == null)
                        return
                    GrowthPointsUtil.empGrowthInfo(
                        key,
                        object : GrowthPointsUtil.EmpGrowthInfoListener {
                            // A growth-info failure still delivers the statistics, just without
                            // growth data, so the screen is never left waiting on the second call.
                            override fun requestFail(msg: String?) {
                                view?.homepageTodayStatisticsOk(info)
                            }

                            override fun getGrowthInfoBean(bean: GrowthInfoBean?) {
                                // If info is null, the growth bean is discarded and null is passed
                                // to the view.
                                info?.growthInfoBean = bean
                                view?.homepageTodayStatisticsOk(info)
                            }

                        })
                }

                override fun onFailed(msg: String?) {
                    view?.homepageTodayStatisticsFailure(msg)
                }
            })
    }

    /**
     * 获取首页工单信息
     *
     * @param key
     * @param pageNum
     * @param longitude
     * @param latitude
     */
    fun homepageOrderList(key: String, pageNum: Int, longitude: String, latitude: String) {
        HomeFragManager.homepageOrderList(key, pageNum, longitude, latitude,
            object : HomeFragManager.HomepageOrderListListener {
                override fun onSuccess(homepage: Homepage?) {
                    view?.let {
                        it.homepageOrderListOk(homepage)
                        // Statistics reload only with the first page, e.g. pageNum 1 triggers a
                        // reload, while paging on to 2 or later does not.
                        if (pageNum == 1) {
                            homepageTodayStatistics(key)
                        }
                    }
                }

                override fun onFailed(msg: String?) {
                    view?.homepageOrderListFailure(msg)
                }
            })
    }

    /**
     * 开始服务
     *
     * @param key
     * @param bean
     */
    fun orderGoto(key: String, bean: Order) {
        // The progress dialog opened here is closed in both callbacks, but only while a view is
        // attached.
        view?.openprogress()
        HomeFragManager.orderGoto(key, bean.workOrderId, object : HomeFragManager.OrderGotoListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    // bean is passed back so the view knows which order changed state.
                    it.orderGotoSuccess(msg, bean)
                }
            }

            override fun onFailed(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                    it.orderGotoFailed(msg)
                }
            }
        })
    }

    /**
     * 到达服务
     *
     * @param key
     * @param bean
     */
    fun orderReach(key: String, bean: Order) {
        view?.openprogress()
        HomeFragManager.orderReach(key, bean.workOrderId, object : HomeFragManager.OrderReachListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.orderReachSuccess(msg, bean)
                }

            }

            override fun onFailed(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                    it.orderReachFailed(msg)
                }
            }
        })
    }

}
