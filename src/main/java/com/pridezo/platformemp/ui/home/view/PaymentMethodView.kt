/*
 * Callbacks a presenter uses to return payment-type lookup and payment submission results, each
 * with success and failure, to the screen.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.PaymentModeBean
import com.pridezo.platformemp.bean.ScanCodePaymentInfo

interface PaymentMethodView : BaseView {

    fun paymentSearchOk(bean: PaymentModeBean?)

    fun paymentSearchFailure(msg: String?)

    fun paymentsOk(scanCodePaymentInfo: ScanCodePaymentInfo?, channel: Int)

    fun paymentsFailure(msg: String?)
}
