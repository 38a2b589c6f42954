/*
 * Callbacks for order creation and for checking a user's mobile number; only the number check has
 * a failure callback.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.CheckUserPhoneBean
import com.pridezo.platformemp.bean.CreateOrderReturn

interface ReservationBuildSheetView : BaseView {

    fun createOrderSuccess(bean: CreateOrderReturn?)

    fun checkUserMobileNo(bean: CheckUserPhoneBean?)

    fun checkUserMobileNoFail()
}
