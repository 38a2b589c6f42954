/*
 * Loads the data for the my-inventory screen: the big classes of materials, the stock list
 * filtered by big-class ids, and a keyword search of materials. Each method builds an Observable
 * from the shared API service and hands it to RequestManager.getOrPost with the caller's key. On
 * success the response JSON becomes beans for the method's own listener, and on failure only the
 * server message is forwarded. onCompleted is ignored in every request.
 */
package com.pridezo.platformemp.ui.mine.model

import android.text.TextUtils

import com.pridezo.platformemp.bean.BigClassInfo
import com.pridezo.platformemp.bean.MaterialInfoSearchBean
import com.pridezo.platformemp.bean.MaterialStockList
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.network.rxrequest.RequestManager
import com.pridezo.platformemp.common.network.rxrequest.RequestParams
import com.pridezo.platformemp.common.utils.JsonUtils

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 我的库存
 */

object MyInventoryManager {


    /**
     * 获取大类数据
     */
    interface BigClassInfoListener {

        /**
         * The list is whatever JsonUtils.json2List makes of the response JSON, passed on without
         * further checks.
         */
        fun onSuccess(bigClassInfos: List<BigClassInfo>?)

        fun onFailed(msg: String?)
    }

    /**
     * 获取我的库存数据
     */
    interface MaterialStockListListener {

        fun onSuccess(materialStockList: MaterialStockList?)

        fun onFailed(msg: String?)
    }

    /**
     * 搜索材料信息
     */
    interface MaterialInfoSearchListener {

        /**
         * customBeans holds at most two groups, own items first and then station items.
         * stationName is passed separately, so it is available even when the station group is
         * missing.
         */
        fun onSuccess(customBeans: ArrayList<MaterialInfoSearchBean.CustomBean>?, stationName: String?)

        fun onFailed(msg: String?)
    }

    /**
     * 获取材料所属大类信息
     */
    fun bigClassInfo(key: String, listener: BigClassInfoListener) {
        val params = RequestParams()
        // Unlike the other two requests, this one sends the RequestParams instead of a raw JSON
        // body.
        val observable = RequestManager.getInstance().getApiManagerService().bigClassInfo(params.create())
        RequestManager.getInstance().getOrPost(observable,
                key, "https://platform.service.example/materialStock/bigClassInfo", params, object : RequestListener {


            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val bigClassInfos = JsonUtils.json2List(json, BigClassInfo::class.java)
                listener.onSuccess(bigClassInfos)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }

        })
    }


    /**
     * 获取我的库存数据
     */
    fun materialStockList(key: String, bigClassIds: String, listener: MaterialStockListListener) {
        val params = RequestParams()
        // An empty id string is replaced with "[]", so the body is always JSON array text rather
        // than empty. A non-empty value is sent unchanged.
        var json = bigClassIds
        if (TextUtils.isEmpty(bigClassIds)) {
            json = "[]"
        }
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        val observable = RequestManager.getInstance().getApiManagerService().materialStockList(body)
        RequestManager.getInstance().getOrPost(observable,
                key, "https://platform.service.example/materialStock/stockList", params, object : RequestListener {

            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val materialStockList = JsonUtils.`object`(json, MaterialStockList::class.java)
                listener.onSuccess(materialStockList)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }

        })
    }


    fun materialInfoSearch(key: String, keyWord: String, listener: MaterialInfoSearchListener) {
        val params = RequestParams()
        // The keyword string itself is the body, sent unchanged with a JSON content type.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), keyWord)
        val observable = RequestManager.getInstance().getApiManagerService().materialInfoSearch(body)
        RequestManager.getInstance().getOrPost(observable,
                key, "https://platform.service.example/materialInfo/search", params, object : RequestListener {

            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                val bean = JsonUtils.`object`(json, MaterialInfoSearchBean::class.java)
                // Own items get an empty title and station items are titled with stationName. A
                // group is added only when its list is non-null and non-empty. For example, self
                // with 3 items and an empty station list gives one group titled "". A null bean
                // gives an empty list and a null stationName.
                val customBeans = ArrayList<MaterialInfoSearchBean.CustomBean>()
                bean?.let {
                    if (it.self != null && it.self.size > 0) {
                        customBeans.add(MaterialInfoSearchBean.CustomBean("", it.self))
                    }
                    if (it.station != null && it.station.size > 0) {
                        customBeans.add(MaterialInfoSearchBean.CustomBean(it.stationName, it.station))
                    }
                }
                listener.onSuccess(customBeans, bean?.stationName)
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                listener.onFailed(msg)
            }

            override fun onCompleted(url: String?) {

            }

        })
    }

}
