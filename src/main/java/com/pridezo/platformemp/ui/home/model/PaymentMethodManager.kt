/*
 * Fetches the payment options for a work order and requests a payment message for a chosen
 * channel. Both methods pass workOrderNo, and channel where used, as direct service arguments
 * while RequestParams stays empty. They hand the resulting observable to RequestManager.getOrPost
 * under the caller's key. The JSON reply is converted into a bean for the caller's listener, and a
 * failure forwards only msg.
 */
package com.pridezo.platformemp.ui.home.model

import com.pridezo.platformemp.bean.PaymentModeBean
import com.pridezo.platformemp.bean.ScanCodePaymentInfo
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.JsonUtils

object PaymentMethodManager {

    interface PaymentSearchListener {
        fun onSuccess(bean: PaymentModeBean?)
        fun onFailed(msg: String?)
    }

    /**
     * Looks up the payment modes for one work order. The order number goes into the service call
     * as its own argument, so params stays empty.
     */
    fun newPayList(key: String, workOrderNo: String, listener: PaymentSearchListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService.newPayList(params.create(), workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.example/setting/payment/search/newPayList/{workOrderNo}", params,
                object : RequestListener {
                    override fun requestSuccess(url: String, json: String?, msg: String) {
                        // json is nullable here, and the parsed PaymentModeBean reaches the
                        // listener as returned.
                        val bean = JsonUtils.`object`(json, PaymentModeBean::class.java)
                        listener.onSuccess(bean)
                    }

                    override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                        listener.onFailed(msg)
                    }

                    override fun onCompleted(url: String) {}
                })
    }

    /**
     * channel selects which payment message is requested for the order. The reply is parsed as
     * ScanCodePaymentInfo and passed on.
     */
    fun payments(key: String, workOrderNo: String, channel: String, listener: PaymentsListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService.payments(params.create(), workOrderNo, channel)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.example/payments/action/{workOrderNo}/pay-message/{channel}", params,
                object : RequestListener {
                    override fun requestSuccess(url: String?, json: String?, msg: String?) {
                        val info = JsonUtils.`object`(json, ScanCodePaymentInfo::class.java)
                        listener.onSuccess(info)
                    }

                    override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                        listener.onFailed(msg)
                    }

                    override fun onCompleted(url: String?) {}
                })
    }

    interface PaymentsListener {
        fun onSuccess(scanCodePaymentInfo: ScanCodePaymentInfo?)
        fun onFailed(msg: String?)
    }

}
