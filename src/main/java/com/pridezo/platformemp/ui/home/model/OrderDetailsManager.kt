/*
 * Wraps the work-order network calls in one stateless singleton. Each method fills a
 * RequestParams, asks the API service for an observable, and hands it to RequestManager.getOrPost
 * with the caller's key and an anonymous RequestListener. That listener turns the raw JSON reply
 * into a bean, a list or a bare signal, and forwards it to a small callback interface for that
 * call. No state is kept between calls, so they can be made in any order. getOrderStatus is the
 * one exception: it goes through HttpRequestHelper.getStatus and reports only two order states.
 */
package com.pridezo.platformemp.ui.home.model

import android.text.TextUtils
import com.pridezo.platformemp.bean.AlarmInfoBean
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.OrderFeeDetail
import com.pridezo.platformemp.bean.OrderStatusBean
import com.pridezo.platformemp.bean.PaymentInfo
import com.pridezo.platformemp.bean.ServiceItemPhoto
import com.pridezo.platformemp.bean.ServicePhoto
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.enums.OrderStatus
import org.json.JSONObject

/**
 * A Kotlin object, so every caller shares one instance. It has no fields, which is why its methods
 * never depend on one another.
 */
object OrderDetailsManager {
    /**
     * The result type is nullable, so whatever the parser returns is passed to onSuccess
     * unchecked.
     */
    interface OrderDetailsListener {
        fun onSuccess(bean: OrderDetail?)
        fun onFailed(msg: String)
    }

    fun orderDetail(key: String, workOrderNo: String, listener: OrderDetailsListener) {
        val params = RequestParams()
        // The params stay empty and create() is called on them as they are. The order number
        // travels only as a separate argument to the service method.
        val observable = RequestManager.getInstance().getApiManagerService().orderDetail(params.create(), workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/order/{workOrderNo}", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The whole reply body is parsed as one OrderDetail. The msg argument is not used
                // on success.
                val orderDetail = JsonUtils.`object`(json, OrderDetail::class.java)
                listener.onSuccess(orderDetail)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg!!)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface QrCodeListener {
        fun onSuccess(qrCode: String)
        fun onFailed(msg: String)
    }

    /**
     * A transport-level success can still reach onFailed here, because the reply carries its own
     * status flags.
     */
    fun qrCode(key: String, workOrderNo: String, listener: QrCodeListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().qrCode(params.create(), workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/payments/qrCode/{workOrderNo}", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                try {
                    // optInt yields 0 and optString yields an empty string when a key is absent. A
                    // reply with no codeFlag therefore counts as success and hands over an empty
                    // qrCode. For example, {"codeFlag":0,"qrCode":"abc"} gives onSuccess("abc"),
                    // {"codeFlag":2,"codeType":1} gives the expired message, and
                    // {"codeFlag":2,"codeType":3} gives the general message.
                    val jsonObject = JSONObject(json)
                    val codeType = jsonObject.optInt("codeType")
                    val codeFlag = jsonObject.optInt("codeFlag")
                    val qrCode = jsonObject.optString("qrCode")
                    // A non-zero codeFlag reports the expired code only when codeType is 1. Any
                    // other codeType gets the general failure message.
                    when (codeFlag) {
                        0 -> listener.onSuccess(qrCode)
                        else -> when (codeType) {
                            1 -> listener.onFailed("评价码已失效")
                            else -> listener.onFailed("异常")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, such as a body that is not a JSON object, ends in the same
                    // general message as an unknown codeType.
                    listener.onFailed("异常")
                }
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg!!)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface DelServiceItemListener {
        fun onSuccess(servicePhotos: ArrayList<ServicePhoto>?, alarmInfoList: ArrayList<AlarmInfoBean>?)
        fun onFailed(msg: String?)
    }

    /**
     * Removes one temporary service item and returns the refreshed photos and alarm info for the
     * order.
     */
    fun delServiceItem(key: String, workOrderId: Int, tempServiceItemId: Int, listener: DelServiceItemListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().delServiceItemReturnMap(params.create(), workOrderId, tempServiceItemId)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/order/delServiceItemReturnMap/", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The parsing here sits outside any try block, unlike in qrCode. A missing key
                // gives an empty string from optString, and that string is what json2List
                // receives.
                val jsonObject = JSONObject(json)
                val photoJson = jsonObject.optString("itemPhoto")
                val alarmInfoJson = jsonObject.optString("alarmInfos")
                val itemPhotos = JsonUtils.json2List(photoJson, ServicePhoto::class.java)
                val alarmInfos = JsonUtils.json2List(alarmInfoJson, AlarmInfoBean::class.java)
                // Only the photo list is checked. A null photo list still sends the alarm list, so
                // the listener may get null photos together with real alarms.
                if (itemPhotos != null) {
                    listener.onSuccess(itemPhotos as ArrayList<ServicePhoto>, alarmInfos as ArrayList<AlarmInfoBean>?)
                } else
                    listener.onSuccess(null, alarmInfos as ArrayList<AlarmInfoBean>?)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface DelMaterialListener {
        fun onSuccess(msg: String?)
        fun onFailed(msg: String?)
    }

    fun delMaterial(key: String, workOrderId: Int, tempServiceItemId: Int, materialUsedId: Int, listener: DelMaterialListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().delMaterial(params.create(),workOrderId, tempServiceItemId, materialUsedId)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/order/delMaterial/", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The server's message is forwarded and the JSON body is ignored.
                listener.onSuccess(msg)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface OrderPayDetailListener {
        fun onSuccess(orderFeeDetail: OrderFeeDetail?)
        fun onFailed(msg: String?)
    }

    /**
     * The reply is parsed whole into one OrderFeeDetail and passed on without a null check.
     */
    fun getOrderPayDetail(key: String, workOrderId: Int, listener: OrderPayDetailListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().getOrderPayDetail(params.create(), workOrderId)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/order/getOrderPayDetail/", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val orderFeeDetail = JsonUtils.`object`(json, OrderFeeDetail::class.java)
                listener.onSuccess(orderFeeDetail)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface AddItemPhotoListener {
        fun onSuccess(serviceItemPhotos: List<ServiceItemPhoto>?)
        fun onFailed(msg: String?)
    }

    /**
     * All values go into the params as strings, and none are path arguments. indexId is always
     * sent as "0", and imageSummer is sent unchanged.
     */
    fun addItemPhoto(key: String, orderId: Int, itemId: Int, groupIndex: Int, imageSummer: String, listener: AddItemPhotoListener) {
        val params = RequestParams()
        params.put("orderId", orderId.toString())
        params.put("itemId", itemId.toString())
        params.put("groupIndex", groupIndex.toString())
        params.put("indexId", "0")
        params.put("imageSummer", imageSummer)
        val observable = RequestManager.getInstance().getApiManagerService().addItemPhoto(params.create())
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/serviceItemPhoto/addItemPhoto", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The whole reply is read as a JSON array of ServiceItemPhoto. The list is passed
                // through even if parsing yields null.
                val serviceItemPhotos = JsonUtils.json2List(json, ServiceItemPhoto::class.java)
                listener.onSuccess(serviceItemPhotos)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface ModifyItemResultListener {
        fun onSuccess()
        fun onFailed(msg: String?)
    }

    /**
     * orderId and itemId are always sent, while reason and result are each optional.
     */
    fun modifyItemResult(key: String, orderId: Int, itemId: Int, reason: String, result: String, listener: ModifyItemResultListener) {
        val params = RequestParams()
        params.put("orderId", orderId.toString())
        params.put("itemId", itemId.toString())
        // TextUtils.isEmpty drops an empty string rather than sending it. With reason "" and
        // result "ok", only orderId, itemId and result are sent.
        if (!TextUtils.isEmpty(reason))
            params.put("reason", reason)
        if (!TextUtils.isEmpty(result))
            params.put("result", result)
        val observable = RequestManager.getInstance().getApiManagerService().addItemResult(params.create())
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/serviceItemPhoto/addItemResult", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The reply body is discarded, so the caller learns only that the call succeeded.
                listener.onSuccess()
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface SubmitListener {
        fun onSuccess()
        fun onFailed(msg: String?)
    }

    /**
     * The order number goes as a path argument, with empty params. A success carries no data back.
     */
    fun submit(key: String, orderNo: String, listener: SubmitListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().submit(params.create(),orderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/order/action/submit/", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                listener.onSuccess()
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    interface GetPaymentCodeListener {
        fun onSuccess(paymentInfo: PaymentInfo?)
        fun onFailed(msg: String?)
    }

    fun getPaymentCode(key: String, workOrderNo: String, listener: GetPaymentCodeListener) {
        val params = RequestParams()
        val observable = RequestManager.getInstance().getApiManagerService().getPaymentCode(params.create(),workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.platform.example/payments/info/{workOrderNo}", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The reply is parsed into a PaymentInfo. Its fields are not checked before they
                // are handed over.
                val paymentInfo = JsonUtils.`object`(json, PaymentInfo::class.java)
                listener.onSuccess(paymentInfo)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    /**
     * There is no failure callback, so a caller hears nothing unless the order is in one of these
     * two states.
     */
    interface OrderStatusListener {
        fun noComment()
        fun completed()
    }

    fun getOrderStatus(key: String, workOrderId: String, listener: OrderStatusListener) {
        // The request is built inside HttpRequestHelper, and only the key and id are passed along.
        // The overrides below take non-null String parameters.
        HttpRequestHelper.getStatus(key, workOrderId, object : RequestListener {
            override fun onCompleted(url: String) {
            }

            override fun requestSuccess(url: String, json: String, msg: String) {
                val bean = JsonUtils.`object`(json, OrderStatusBean::class.java)
                // parseOrderState maps the raw orderStatus to an OrderStatus. Only ORDER_NOCOMMENT
                // and ORDER_COMPLETED lead to a callback, and every other state is dropped
                // silently.
                when (OrderStatus.parseOrderState(bean!!.orderStatus)) {
                    OrderStatus.ORDER_NOCOMMENT -> listener.noComment()
                    OrderStatus.ORDER_COMPLETED -> listener.completed()
                    else -> {}
                }
            }

            // A failed request is ignored entirely, so the listener is never called and no message
            // reaches the caller.
            override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
            }
        })
    }

}
