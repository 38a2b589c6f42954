/*
 * Submits a material application: the caller's string is posted as a UTF-8 JSON body through the
 * shared RequestManager, and the outcome is passed back to a MaterialApplyListener.
 */
package com.pridezo.platformemp.ui.mine.model

import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams

import okhttp3.MediaType
import okhttp3.RequestBody

object ApplyMaterialsListManager {

    /**
     * Callback for the submit result; both methods receive only the server message and never the
     * response JSON.
     */
    interface MaterialApplyListener {

        fun onSuccess(msg: String?)

        fun onFailed(msg: String?)
    }


    /**
     * 提交材料申请
     */
    fun materialApply(key: String, materialApply: String, listener: MaterialApplyListener) {
        val params = RequestParams()
        // The string is sent unchanged, so the caller must pass text that is already serialised as
        // JSON.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), materialApply)
        val observable = RequestManager.getInstance().getApiManagerService().materialApply(body)
        RequestManager.getInstance().getOrPost(observable, key,
                "https://platform.service.example/materialApply/apply", params, object : RequestListener {

            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                listener.onSuccess(msg)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }

        })
    }
}
