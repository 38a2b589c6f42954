/*
 * Declares the callbacks a home-screen view receives from its presenter, paired as success and
 * failure results for today's statistics, the order list, starting a trip to work and confirming
 * arrival. The two order-action successes also return the affected Order as a non-null value,
 * while failures carry only an optional message.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.Homepage
import com.pridezo.platformemp.bean.HomepageStatisticsInfo
import com.pridezo.platformemp.bean.Order

interface HomeFragView : BaseView {
    /**
     *获取今日统计成功
     */
    fun homepageTodayStatisticsOk(homepageStatisticsInfo: HomepageStatisticsInfo?)

    /**
     *获取今日统计 失败
     */
    fun homepageTodayStatisticsFailure(msg: String?)


    /**
     *获取订单列表成功
     */
    fun homepageOrderListOk(homepage: Homepage?)

    /**
     *获取订单列表 失败
     */
    fun homepageOrderListFailure(msg: String?)

    /**
     * 去上班成功
     */
    fun orderGotoSuccess(msg: String?,bean:Order)

    /**
     * 去上班失败
     */
    fun orderGotoFailed(msg: String?)

    /**
     * 确认到场成功
     */
    fun orderReachSuccess(msg: String?,bean:Order)

    /**
     * 确认到场失败
     */
    fun orderReachFailed(msg: String?)
}
