/*
 * Backs the order-details screen shown before service begins: it fetches one order's details and
 * sends the start-service and arrival requests, reusing HomeFragManager for the latter two. Each
 * result goes to the attached OrderDetailsBeforeServiceView, and callbacks that fire with no view
 * attached do nothing.
 */
package com.pridezo.platformemp.ui.home.presenter

import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.ui.home.model.HomeFragManager
import com.pridezo.platformemp.ui.home.model.OrderDetailsManager
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceView

class OrderDetailsBeforeServicePresenter : BasePresenter<OrderDetailsBeforeServiceView>() {

    /**
     * 工单详情
     *
     * @param key
     * @param workOrderNo
     */
    fun orderDetail(key: String, workOrderNo: String?) {
        // A null order number is sent as an empty string rather than skipping the request.
        OrderDetailsManager.orderDetail(key, workOrderNo ?: "",
            object : OrderDetailsManager.OrderDetailsListener {
                override fun onSuccess(bean: OrderDetail?) {
                    view?.getOrderDetailsSuccess(bean)
                }

                override fun onFailed(msg: String) {
                    view?.getOrderDetailsFailed(msg)
                }
            })
    }

    /**
     * 开始服务
     *
     * @param key
     * @param workOrderId
     */
    fun orderGoto(key: String, workOrderId: Int) {
        // Progress opens before the request and is closed on success and failure alike; failures
        // also show a toast before orderGotoFailed.
        view?.openprogress()
        HomeFragManager.orderGoto(key, workOrderId, object : HomeFragManager.OrderGotoListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    // Only the message is returned here; the caller identifies the order by the
                    // workOrderId it passed in.
                    it.orderGotoSuccess(msg)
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
     * @param workOrderId
     */
    fun orderReach(key: String, workOrderId: Int) {
        view?.openprogress()
        HomeFragManager.orderReach(key, workOrderId, object : HomeFragManager.OrderReachListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.orderReachSuccess(msg)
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
