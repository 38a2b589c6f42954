/*
 * Sends two network calls used while building a reservation: creating an order from a JSON body
 * and checking a user's mobile number. Each method builds its request through the shared
 * RequestManager singleton and passes it to getOrPost with the caller's key. It then adapts the
 * RequestListener callbacks into one of the two nested listener interfaces, so callers only ever
 * see onSuccess or onFailed.
 */
package com.pridezo.platformemp.ui.home.model

import com.pridezo.platformemp.bean.CheckUserPhoneBean
import com.pridezo.platformemp.bean.CreateOrderReturn
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

object ReservationBuildSheetManager {

    /**
     * 创建预约单
     * @param key
     * @param info
     * @param listener
     */
    fun createOrder(key: String, info: String, listener: CreateOrderListener) {
        // Left empty and handed to getOrPost alongside the request; the order data travels in the
        // body instead.
        val map: RequestParams = RequestParams()
        // The info string is sent unchanged as the request body, so the caller must pass it
        // already serialized as JSON.
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            info
        )
        val observable = RequestManager.getInstance().apiManagerService
            .createOrder(body)
        RequestManager.getInstance().getOrPost(
            observable,
            key, "https://api.service.example/order/create",
            map,
            object : RequestListener {
                override fun requestSuccess(url: String?, json: String?, msg: String?) {
                    val cor = JsonUtils.`object`(json, CreateOrderReturn::class.java)
                    listener.onSuccess(cor)
                }

                // Only the message reaches the caller; the response body and typeCode are dropped.
                override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                    listener.onFailed(msg)
                }

                // Completion is ignored, so callers get no separate signal after success or
                // failure.
                override fun onCompleted(url: String?) {}
            })
    }

    /**
     * 校验电话号码
     * @param key
     * @param userMobileNo
     * @param listener
     */
    fun checkUserMobileNo(
        key: String,
        userMobileNo: String,
        listener: CheckUserMobileNoListener
    ) {
        val map: RequestParams = RequestParams()
        val observable = RequestManager.getInstance().apiManagerService
            .checkUserMobileNo(map.create(), userMobileNo)
        RequestManager.getInstance().getOrPost(
            observable,
            key, "https://api.service.example/against-cheat/{userMobileNo}",
            map,
            object : RequestListener {
                override fun requestSuccess(url: String?, json: String?, msg: String?) {
                    val cupb = CheckUserPhoneBean()
                    // Boolean.parseBoolean gives true only for the text "true" in any letter case;
                    // a null body or anything else, such as "1", yields false.
                    cupb.data = java.lang.Boolean.parseBoolean(json)
                    cupb.message = msg
                    listener.onSuccess(cupb)
                }

                override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                    listener.onFailed(msg)
                }

                override fun onCompleted(url: String?) {}
            })
    }

    interface CreateOrderListener {
        fun onSuccess(createOrderReturn: CreateOrderReturn)
        fun onFailed(msg: String?)
    }

    interface CheckUserMobileNoListener {
        fun onSuccess(checkUserPhoneBean: CheckUserPhoneBean)
        fun onFailed(msg: String?)
    }
}
