/*
 * Wraps four home-screen backend calls: today's statistics, a paged order list, and reporting that
 * the worker is on the way to or has reached a work order. Each method builds RequestParams, asks
 * RequestManager's apiManagerService for an observable, and passes that observable to getOrPost
 * along with the caller's key, a uri string and the params. An anonymous RequestListener then
 * turns the outcome into a call on the caller's own listener. It parses the JSON into a bean where
 * one is expected and forwards only msg on failure, and onCompleted does nothing in every method.
 */
package com.pridezo.platformemp.ui.home.model

import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.bean.Homepage
import com.pridezo.platformemp.bean.HomepageStatisticsInfo
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.JsonUtils

object HomeFragManager {

    /**
     * onSuccess takes a nullable bean, so callers must handle null.
     */
    interface HomepageTodayStatistics {
        fun onSuccess(homepageStatisticsInfo: HomepageStatisticsInfo?)
        fun onFailed(msg: String?)
    }

    /**
     * No parameters are added, so params is created empty and passed both to the service call and
     * to getOrPost.
     */
    fun homepageTodayStatistics(key: String, listener: HomepageTodayStatistics) {
        val uri = "https://api.example/homepage/today/statistics"
        val params = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService.homepageTodayStatistics(params.create())
        RequestManager.getInstance().getOrPost(observable, key, uri, params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val info = JsonUtils.`object`(json, HomepageStatisticsInfo::class.java)
                listener.onSuccess(info)
            }

            // Only msg is forwarded; json and typeCode are dropped.
            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }
        })
    }

    interface HomepageOrderListListener {
        fun onSuccess(homepage: Homepage?)
        fun onFailed(msg: String?)
    }

    fun homepageOrderList(key: String, pageNum: Int, longitude: String, latitude: String, listener: HomepageOrderListListener) {
        val uri = "https://api.example/homepage/order/list"
        val params = RequestParams()
        // pageNum is sent as text, so page 3 becomes "3". All three puts come before
        // params.create(), which builds what the service call receives.
        params.put("pageNum", pageNum.toString())
        params.put("longitude", longitude)
        params.put("latitude", latitude)
        val observable = RequestManager.getInstance().apiManagerService.homepageOrderList(params.create())
        RequestManager.getInstance().getOrPost(observable, key, uri, params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                // Parsed into Homepage; the listener gets the bean exactly as JsonUtils returns
                // it.
                val homepage = JsonUtils.`object`(json, Homepage::class.java)
                listener.onSuccess(homepage)
            }

            override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String) {

            }
        })
    }

    interface OrderGotoListener {
        fun onSuccess(msg: String?)
        fun onFailed(msg: String?)
    }

    /**
     * The location is not a parameter here. BaseApplication.longitude and latitude are read when
     * the call is made and passed with workOrderId as separate service arguments, while params
     * stays empty. The uri keeps its brace placeholders and is handed to getOrPost as written.
     */
    fun orderGoto(key: String, workOrderId: Int, listener: OrderGotoListener) {
        val uri = "https://api.example/order/goto/{workOrderId}/{longitude}/{latitude}"
        val params = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService.orderGoto(params.create(), workOrderId, BaseApplication.longitude, BaseApplication.latitude)
        RequestManager.getInstance().getOrPost(observable, key, uri, params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // Nothing is parsed on success; only the server's msg is forwarded.
                listener.onSuccess(msg)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }
        })
    }

    interface OrderReachListener {
        fun onSuccess(msg: String?)
        fun onFailed(msg: String?)
    }

    /**
     * Same flow as orderGoto, but with the arrival service call; the coordinates sent are whatever
     * BaseApplication holds at that moment.
     */
    fun orderReach(key: String, workOrderId: Int, listener: OrderReachListener) {
        val uri = "https://api.example/order/reach/{workOrderId}/{longitude}/{latitude}"
        val params = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService.orderReach(params.create(), workOrderId, BaseApplication.longitude, BaseApplication.latitude)
        RequestManager.getInstance().getOrPost(observable, key, uri, params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                listener.onSuccess(msg)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }
        })
    }

}
