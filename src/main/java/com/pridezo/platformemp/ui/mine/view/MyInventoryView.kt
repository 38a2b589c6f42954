/*
 * Callbacks through which the inventory screen receives three kinds of result: the stock list, a
 * material search together with its station name, and big-class info with an isScms flag. Each
 * comes as a success and failure pair with nullable data or message.
 */
package com.pridezo.platformemp.ui.mine.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.BigClassInfo
import com.pridezo.platformemp.bean.MaterialInfoSearchBean
import com.pridezo.platformemp.bean.MaterialStockList

interface MyInventoryView : BaseView {

    fun materialStockListSucceed(materialStockList: MaterialStockList?)
    fun materialStockListhFail(msg: String?)

    fun materialInfoSearchSucceed(customBeans: ArrayList<MaterialInfoSearchBean.CustomBean>?
                                  , stationName: String? )
    fun materialInfoSearchFail(msg: String?)

    fun bigClassInfoListenerSucceed(isScms : Boolean,bigClassInfos : List<BigClassInfo>?)
    fun bigClassInfoListenerFail(msg: String?)
}
