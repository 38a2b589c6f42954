/*
 * Declares the callbacks a pre-service order-details view receives: success and failure pairs for
 * starting a trip to work, confirming arrival and loading order details, with optional messages
 * except for the non-null details failure.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.OrderDetail

interface OrderDetailsBeforeServiceView : BaseView {
    /**
     * 去上班成功
     */
    fun orderGotoSuccess(msg :String?)

    /**
     * 去上班失败
     */
    fun orderGotoFailed(msg :String?)

    /**
     * 确认到场成功
     */
    fun orderReachSuccess(msg :String?)

    /**
     * 确认到场失败
     */
    fun orderReachFailed(msg :String?)

    fun getOrderDetailsSuccess(bean: OrderDetail?)
    fun getOrderDetailsFailed(msg: String)
}
