/*
 * Runs the payment screen's two requests, listing payment methods for a work order and starting a
 * payment through a chosen channel, and reports the results to the attached PaymentMethodView. The
 * listing uses showLoading, with refreshView on either outcome, while starting a payment uses the
 * progress dialog and shows a toast on failure.
 */
package com.pridezo.platformemp.ui.home.presenter

import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.PaymentModeBean
import com.pridezo.platformemp.bean.ScanCodePaymentInfo
import com.pridezo.platformemp.ui.home.model.PaymentMethodManager
import com.pridezo.platformemp.ui.home.view.PaymentMethodView

class PaymentMethodPresenter : BasePresenter<PaymentMethodView>() {

    /**
     * 支付方式搜索
     *
     * @param key
     * @param workOrderNo
     */
    fun newPayList(key: String, workOrderNo: String) {
        view?.showLoading()
        PaymentMethodManager.newPayList(key, workOrderNo,
            object : PaymentMethodManager.PaymentSearchListener {
                override fun onSuccess(bean: PaymentModeBean?) {
                    view?.let {
                        // refreshView is called on both outcomes, pairing with showLoading above.
                        it.refreshView()
                        it.paymentSearchOk(bean)
                    }
                }

                override fun onFailed(msg: String?) {
                    view?.let {
                        it.refreshView()
                        it.paymentSearchFailure(msg)
                    }
                }
            })
    }

    /**
     * 调扫描界面接口
     *
     * @param key
     * @param workOrderNo
     * @param channel
     */
    fun payments(key: String, workOrderNo: String, channel: Int) {
        view?.openprogress()
        // The channel is sent as text, e.g. 3 becomes "3", and the original Int is handed back in
        // paymentsOk.
        PaymentMethodManager.payments(key, workOrderNo, "" + channel,
            object : PaymentMethodManager.PaymentsListener {
                override fun onSuccess(bean: ScanCodePaymentInfo?) {
                    view?.let {
                        it.closeprogress()
                        it.paymentsOk(bean, channel)
                    }
                }

                override fun onFailed(msg: String?) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                        it.paymentsFailure(msg)
                    }
                }

            })
    }
}
