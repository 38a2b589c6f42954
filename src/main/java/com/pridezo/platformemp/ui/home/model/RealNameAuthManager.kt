/*
 * Handles worker real-name certification: reading the stored certification state, submitting
 * identity-card data, creating a worker record, and checking a phone number. The read goes through
 * HttpRequestHelper. The other three methods build an observable from apiManagerService and pass
 * it to RequestManager.getOrPost with the caller's key. The two submit methods send the caller's
 * info string as a JSON request body rather than through RequestParams, and their listeners
 * receive no data on success. Every failure path forwards only msg.
 */
package com.pridezo.platformemp.ui.home.model

import com.pridezo.platformemp.bean.CheckPhoneBean
import com.pridezo.platformemp.bean.UnfinishedCertifiedInfo
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

object RealNameAuthManager {

    /**
     * onSuccess receives the parsed UnfinishedCertifiedInfo, which is nullable.
     */
    interface AcquireCertifiedInfoListener {
        fun onSuccess(bean: UnfinishedCertifiedInfo?)
        fun onFailed(msg: String?)
    }

    /**
     * CardInfoListener and WorkerCardInfoListener have the same shape; neither success callback
     * carries the server's msg or json.
     */
    interface CardInfoListener {
        fun onSuccess()
        fun onFailed(msg: String?)
    }

    interface WorkerCardInfoListener {
        fun onSuccess()
        fun onFailed(msg: String?)
    }

    interface CheckWorkerPhoneListener {
        fun onSuccess(bean: CheckPhoneBean?)
        fun onFailed(msg: String?)
    }

    /**
     * 查询人员信息
     */
    fun acquireCertifiedInfo(key: String, listener: AcquireCertifiedInfoListener) {
        // The request itself is built inside HttpRequestHelper. This method only parses the reply
        // and forwards the message on failure.
        HttpRequestHelper.acquireCertifiedInfo(key, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val info = JsonUtils.`object`(json, UnfinishedCertifiedInfo::class.java)
                listener.onSuccess(info)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {}
        })
    }

    /**
     * 提交身份证信息
     */
    fun cardInfoSubmit(key: String, info: String, listener: CardInfoListener) {
        // info must already be a JSON string, because it is sent unchanged as the body with a
        // UTF-8 JSON media type. params stays empty and is passed to getOrPost only alongside the
        // observable.
        val params = RequestParams()
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), info)//创建RequestBody请求
        val observable = RequestManager.getInstance().apiManagerService.cardInfo(requestBody)
        RequestManager.getInstance().getOrPost(observable, key, "https://portal.example/platformworker/certified/cardInfo", params,
                object : RequestListener {
                    override fun requestSuccess(url: String?, json: String?, msg: String?) {
                        listener.onSuccess()
                    }

                    override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                        listener.onFailed(msg)
                    }

                    override fun onCompleted(url: String?) {}
                })
    }

    /**
     * 提交用户信息
     */
    fun workerCardInfoSubmit(key: String, info: String, listener: WorkerCardInfoListener) {
        val params = RequestParams()
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), info)//创建RequestBody请求
        // Same body handling as cardInfoSubmit, but sent through workerCardInfo, so the two
        // submits differ only in service method and uri.
        val observable = RequestManager.getInstance().apiManagerService.workerCardInfo(requestBody)
        RequestManager.getInstance().getOrPost(observable, key, "https://api.example/worker/createWorker", params,
                object : RequestListener {
                    override fun requestSuccess(url: String?, json: String?, msg: String?) {
                        listener.onSuccess()
                    }

                    override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                        listener.onFailed(msg)
                    }

                    override fun onCompleted(url: String?) {}
                })
    }

    /**
     * 验证员工手机号是否存在
     */
    fun checkWorkerPhone(key: String, empPhone: String, listener: CheckWorkerPhoneListener) {
        // Unlike the submits, the phone number travels in RequestParams under the name empPhone,
        // added before params.create() is called.
        val params = RequestParams()
        params.put("empPhone", empPhone)
        val observable = RequestManager.getInstance().apiManagerService.checkWorkerPhone(params.create())
        RequestManager.getInstance().getOrPost(observable, key, "https://api.example/worker/checkPhone", params,
                object : RequestListener {
                    override fun requestSuccess(url: String?, json: String?, msg: String?) {
                        // The caller reads the result from the parsed CheckPhoneBean, which may be
                        // null.
                        val bean = JsonUtils.`object`(json, CheckPhoneBean::class.java)
                        listener.onSuccess(bean)
                    }

                    override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                        listener.onFailed(msg)
                    }

                    override fun onCompleted(url: String?) {}
                })
    }

}
