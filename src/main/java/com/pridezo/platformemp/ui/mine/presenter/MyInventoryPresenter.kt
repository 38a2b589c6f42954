/*
 * Serves the my-inventory screen by calling MyInventoryManager and forwarding results to
 * MyInventoryView while a view is attached. Loading big classes is a two-step chain: the supply
 * model is fetched first, and it decides whether the big-class request is made at all. Stock list
 * and search results are passed through unchanged.
 */
package com.pridezo.platformemp.ui.mine.presenter

import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.BigClassInfo
import com.pridezo.platformemp.bean.MaterialInfoSearchBean
import com.pridezo.platformemp.bean.MaterialStockList
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.enums.SupplyModel
import com.pridezo.platformemp.ui.mine.model.MyInventoryManager
import com.pridezo.platformemp.ui.mine.view.MyInventoryView

/**
 * 我的库存
 */
class MyInventoryPresenter : BasePresenter<MyInventoryView>() {


    /**
     * 获取材料所属大类信息
     */
    fun bigClassInfo(key: String) {
        //判断当前状态
        HttpRequestHelper.supplyModel(key, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                view?.apply {
                    // In SCMS mode no big classes are fetched and the view gets true with a null
                    // list. Any other mode fetches them and reports false with the list.
                    if (SupplyModel.getOptionalState(json) === SupplyModel.SCMS) {
                        view?.bigClassInfoListenerSucceed(true, null)
                    } else {
                        //原始模式获取大类信息
                        MyInventoryManager.bigClassInfo(key, object : MyInventoryManager.BigClassInfoListener {
                            override fun onSuccess(bigClassInfos: List<BigClassInfo>?) {
                                view?.apply { bigClassInfoListenerSucceed(false, bigClassInfos) }
                            }

                            override fun onFailed(msg: String?) {
                                view?.apply { bigClassInfoListenerFail(msg) }
                            }

                        })
                    }
                }
            }

            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                // A failure to read the supply model ends the chain and is reported to the view
                // like a big-class failure.
                view?.bigClassInfoListenerFail(msg)
            }

            override fun onCompleted(url: String?) {

            }

        })

    }


    /**
     * 获取我的库存数据
     */
    fun materialStockList(key: String, bigClassIds: String) {
        // bigClassIds goes to the manager as given, and the manager sends an empty string as an
        // empty JSON array.
        MyInventoryManager.materialStockList(key, bigClassIds, object : MyInventoryManager.MaterialStockListListener {
            override fun onSuccess(materialStockList: MaterialStockList?) {
                view?.materialStockListSucceed(materialStockList)
            }

            override fun onFailed(msg: String?) {
                view?.materialStockListhFail(msg)
            }
        })
    }

    fun materialInfoSearch(key: String, keyWord: String) {
        view?.showLoading()
        MyInventoryManager.materialInfoSearch(key, keyWord, object : MyInventoryManager.MaterialInfoSearchListener {
            override fun onSuccess(customBeans: ArrayList<MaterialInfoSearchBean.CustomBean>?, stationName: String?) {
                view?.materialInfoSearchSucceed(customBeans, stationName)
            }

            override fun onFailed(msg: String?) {
                // A null failure message becomes an empty string, so materialInfoSearchFail never
                // receives null.
                view?.materialInfoSearchFail(msg ?: "")

            }
        })
    }

}
