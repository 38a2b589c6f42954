/*
 * Wraps a set of work-order network calls behind small callback interfaces, so callers never touch
 * the request layer directly. All methods except getOrderStatus follow one path: create a
 * RequestParams, optionally wrap a caller-supplied JSON string as a UTF-8 JSON request body, get
 * an observable from the shared RequestManager's apiManagerService, and hand it to getOrPost with
 * a key, a path template and an anonymous RequestListener. That listener turns the success payload
 * into a bean, a list or a plain string and forwards it, forwards the failure message, and does
 * nothing in onCompleted. getOrderStatus instead goes through HttpRequestHelper and reports only
 * terminal states. The object keeps no fields of its own, so it imposes no call order itself.
 */
package com.pridezo.platformemp.ui.home.model

import android.text.TextUtils
import com.pridezo.platformemp.bean.ItemCacheEntity
import com.pridezo.platformemp.bean.LeaderOrderDetailInfo
import com.pridezo.platformemp.bean.OrderStatusBean
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.enums.OrderStatus
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Kotlin object, so these functions are called without an instance, and results reach the caller
 * only through the listener passed in.
 */
object OrderDetailsForemanManager {
    /**
     * Callback for leaderOrderDetail. onSuccess takes a nullable bean, while onFailed takes a
     * non-null String, which is why the failure message is unwrapped with !! before the call.
     */
    interface LeaderOrderDetailListener {
        fun onSuccess(bean: LeaderOrderDetailInfo?)
        fun onFailed(msg: String)
    }


    /**
     * 根据工单编号查询进修信息
     */
    fun leaderOrderDetail(key: String, workOrderNo: String, listener: LeaderOrderDetailListener) {
        val params = RequestParams()
        // workOrderNo reaches the service method as its own argument beside params.create(). The
        // same params object is also given to getOrPost.
        val observable = RequestManager.getInstance().apiManagerService.leaderOrderDetail(params.create(), workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/order/leader/{workOrderNo}", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The raw JSON is mapped onto LeaderOrderDetailInfo. The value is declared
                // nullable, so whatever JsonUtils returns is forwarded without a check.
                val infoBean: LeaderOrderDetailInfo? = JsonUtils.`object`(json, LeaderOrderDetailInfo::class.java)
                listener.onSuccess(infoBean)
            }

            override fun requestFail(url: String?, json: String?, what: Int, msg: String?) {
                listener.onFailed(msg!!)
            }

            // No completion work here. The success and failure callbacks are the only signals the
            // listener gets, and the same holds in every wrapper below.
            override fun onCompleted(url: String?) {
            }

        })
    }


    /**
     * Callback for orderActionSubmit. The success value is the raw response text rather than a
     * parsed bean, and the failure message may be null.
     */
    interface OrderActionSubmitListener {
        fun onSuccess(paidMoneyCode: String)
        fun onFailed(msg: String?)
    }


    /**
     * 提交工单操作
     */
    fun orderActionSubmit(key: String, info: String, listener: OrderActionSubmitListener) {
        val params = RequestParams()
        // info must already be JSON text. It is sent unchanged as the body with the UTF-8 JSON
        // content type, and nothing is added to params.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), info)
        val observable = RequestManager.getInstance().apiManagerService.orderActionSubmit(body)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/order/action/submit", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // TextUtils.isEmpty is true for both null and "", so the !! is reached only when
                // json holds text. For example, json = null gives onSuccess("").
                listener.onSuccess(if (TextUtils.isEmpty(json)) "" else json!!)
            }

            override fun requestFail(url: String?, json: String?, what: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {
            }

        })
    }


    /**
     * Has a single callback, so a caller hears back only when the order reaches one of the four
     * states matched below, never on failure or on any other state.
     */
    interface OrderStatusListener {
        fun completed()
    }

    /**
     * 判断订单状态
     */
    fun getOrderStatus(key: String, workOrderId: String, listener: OrderStatusListener) {
        // Unlike the other methods, this builds no observable itself. It delegates to
        // HttpRequestHelper.getStatus with workOrderId.
        HttpRequestHelper.getStatus(key, workOrderId, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val bean = JsonUtils.`object`(json, OrderStatusBean::class.java)
                // Branching on the enum rather than the raw field keeps the four terminal cases in
                // one branch. For example, a status that parseOrderState maps to ORDER_CANCLE
                // calls completed(), while any other constant falls into the empty else.
                val state = OrderStatus.parseOrderState(bean.orderStatus)
                when (state) {
                    OrderStatus.ORDER_NOCOMMENT, //待评论
                    OrderStatus.ORDER_COMPLETED,  //已完成
                    OrderStatus.ORDER_CANCLE ,//订单取消
                    OrderStatus.ORDER_CLOSE -> {//订单关闭
                        listener.completed()
                    }
                    else -> {

                    }
                }
            }

            override fun onCompleted(url: String) {
            }

            // The failure is dropped, because OrderStatusListener has no failure callback to
            // forward it to.
            override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {

            }
        })
    }

    /**
     * Callback for serviceItemExample. The list is nullable and comes straight from
     * JsonUtils.json2List.
     */
    interface ServiceItemExampleListener {
        fun onSuccess(list: List<ServiceItemPhotoInfoVO>?)
        fun onFailed(msg: String?)
    }


    /**
     * 根据服务项目获取示例图
     */
    fun serviceItemExample(key: String, info: String, listener: ServiceItemExampleListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), info)
        val observable = RequestManager.getInstance().apiManagerService.serviceItemExample(body)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/serviceItemPhoto/service-item/example", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                // The whole response body is handed to json2List as the list source, unlike
                // liveSituation and photo, which first pull one field out of an object.
                listener.onSuccess(JsonUtils.json2List(json, ServiceItemPhotoInfoVO::class.java))
            }

            override fun requestFail(url: String?, json: String?, what: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {
            }

        })
    }

    /**
     * Callback for currentTime. createTime receives the response text itself, not a field
     * extracted from it.
     */
    interface CurrentTimeListener {
        fun onSuccess(createTime: String)
        fun onFailed(msg: String?)
    }

    //查询当前时间
    fun currentTime(key: String, listener: CurrentTimeListener) {
        val params = RequestParams()
        // No request data is added, but params.create() is still passed as the service method's
        // only argument.
        val observable = RequestManager.getInstance().apiManagerService.currentTime(params.create())
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/server-info/currentTime", params, object : RequestListener {
            override fun requestSuccess(url: String?, json: String, msg: String?) {
                // json is declared non-null in this override, so the response text goes to
                // onSuccess unparsed.
                listener.onSuccess(json)
            }

            override fun requestFail(url: String?, json: String?, what: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {
            }

        })
    }

    /**
     * Shared by the six service-item methods below: other change, appoint change, other delete,
     * custom add, custom change and custom delete. Each decodes its reply into an ItemCacheEntity.
     */
    interface CreateOrdersServiceItemChangeListener {
        fun success(entity: ItemCacheEntity)
        fun fail(msg: String)
    }

    //更换其它服务项目
    fun createOrdersServiceItemChange(key: String, workOrderNo: String, cacheId: String, serviceJson: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        // workOrderNo and cacheId are passed to the service method separately from the JSON body.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersServiceItemChange(body, workOrderNo, cacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/other/service-item", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                // The reply is decoded into ItemCacheEntity and handed to success. The five
                // sibling methods below decode the same type in the same way.
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    //更换指定服务项目
    fun createOrdersAppointServiceItemChange(key: String, workOrderNo: String, cacheId: String, serviceJson: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        // Takes the same arguments and body as createOrdersServiceItemChange, but a different
        // service method builds the observable, and its path template carries {cacheId} as well.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersAppointServiceItemChange(body, workOrderNo, cacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/appoint/service-item/{cacheId}", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    //删除其它服务项目
    fun createOrdersOtherServiceItemDelete(key: String, workOrderNo: String, cacheId: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        // No body is sent for deletion. Only workOrderNo and cacheId reach the service method, and
        // the reply is still decoded as an ItemCacheEntity.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersOtherServiceItemDelete(workOrderNo, cacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/other/service-item/{cacheId}", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }


    //添加自定义服务项目
    fun createOrdersCustomItem(key: String, workOrderNo: String, serviceJson: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        // No cacheId here. Only the order number and the JSON body go to the service method.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersCustomItem(body, workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/custom/service-item", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    //更换自定义服务项目
    fun createOrdersCustomItemChange(key: String, workOrderNo: String, serviceJson: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        // Uses the same path template string and arguments as createOrdersCustomItem. The two
        // differ only in which apiManagerService method builds the observable.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersCustomItemChange(body, workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/custom/service-item", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    //删除自定义服务项目
    fun createOrdersCustomItemDelete(key: String, workOrderNo: String, cacheId: String, listener: CreateOrdersServiceItemChangeListener) {
        val params = RequestParams()
        // Like createOrdersOtherServiceItemDelete, this sends no body, and cacheId travels
        // alongside workOrderNo.
        val observable = RequestManager.getInstance().apiManagerService.createOrdersCustomItemDelete(workOrderNo, cacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/custom/service-item/{cacheId}", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                val entity: ItemCacheEntity = JsonUtils.`object`(json, ItemCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }


    /**
     * Callback for customMaterial. success receives the nested CreateOrderInfoCacheEntity rather
     * than a whole ItemCacheEntity.
     */
    interface CustomMaterialListener {
        fun success(entity: ItemCacheEntity.CreateOrderInfoCacheEntity)
        fun fail(msg: String)
    }

    //添加自定义材料
    fun customMaterial(key: String, workOrderNo: String, serviceJson: String, listener: CustomMaterialListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        val observable = RequestManager.getInstance().apiManagerService.customMaterial(body, workOrderNo)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/custom-material", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                // The reply is decoded directly as the nested type, so its shape must match
                // CreateOrderInfoCacheEntity rather than ItemCacheEntity.
                val entity: ItemCacheEntity.CreateOrderInfoCacheEntity = JsonUtils.`object`(json, ItemCacheEntity.CreateOrderInfoCacheEntity::class.java)
                listener.success(entity)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                listener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    /**
     * Shared by liveSituation and photo. Both deliver a list built from one field of a JSON object
     * reply.
     */
    interface LiveSituationInfoListener {
        fun success(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>)
        fun fail(msg: String)
    }

    //提交服务项目现场情况
    fun liveSituation(key: String, workOrderNo: String, liveSituationCacheId: String, serviceJson: String, infoListener: LiveSituationInfoListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        val observable = RequestManager.getInstance().apiManagerService.liveSituation(body, workOrderNo, liveSituationCacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/service-item/live-situation/{liveSituationCacheId}", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                // The reply must be JSON object text. If it is not, JSONObject's constructor
                // throws JSONException before any listener call.
                val jsonObject = JSONObject(json)
                val serviceItemPhotoInfoList =
                        jsonObject.optString("serviceItemLiveSituationInfoList")
                val list = JsonUtils.json2List(serviceItemPhotoInfoList, ServiceItemPhotoInfoVO::class.java)
                infoListener.success(list)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                infoListener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }


    //提交服务项目照片
    fun photo(key: String, workOrderNo: String, exampleCacheId: String, serviceJson: String, infoListener: LiveSituationInfoListener) {
        val params = RequestParams()
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), serviceJson)
        val observable = RequestManager.getInstance().apiManagerService.photo(body, workOrderNo, exampleCacheId)
        RequestManager.getInstance().getOrPost(observable, key, "https://service.example/create-orders/{workOrderNo}/service-item/photo/{exampleCacheId}", params, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                // photo reads the same serviceItemLiveSituationInfoList field as liveSituation, so
                // both replies are parsed the same way. Only the service method and exampleCacheId
                // differ.
                val jsonObject = JSONObject(json)
                val serviceItemPhotoInfoList =
                        jsonObject.optString("serviceItemLiveSituationInfoList")
                val list = JsonUtils.json2List(serviceItemPhotoInfoList, ServiceItemPhotoInfoVO::class.java)
                infoListener.success(list)
            }

            override fun requestFail(url: String, json: String, what: Int, msg: String) {
                infoListener.fail(msg)
            }

            override fun onCompleted(url: String) {
            }
        })
    }
}
