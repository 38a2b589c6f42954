/*
 * Declares the callbacks a foreman's order-details view receives from its presenter. Most entries
 * report only success, and the single failure callback is for loading the leader order detail.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.ItemCacheEntity
import com.pridezo.platformemp.bean.LeaderOrderDetailInfo
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO

/**
 * Description: 工长是订单详情view
 */
interface OrderDetailsForemanView : BaseView {

    /**
     * These success callbacks carry no message or Order, unlike the same callbacks in the other
     * order views.
     */
    fun orderGotoSuccess()
    fun orderReachSuccess()
    fun getOrderStatuscompleted()
    fun getLeaderOrderDetailSuccess(bean: LeaderOrderDetailInfo?)
    fun getLeaderOrderDetailFailed(msg: String)

    /**
     * 随手拍成功
     */
    fun addItemPhotoSuccess(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>)

    /**
     * 材料使用成功
     */
    fun customMaterialSuccess(entity: ItemCacheEntity.CreateOrderInfoCacheEntity)

    /**
     * 实时状况成功
     */
    fun liveSituationSuccess(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>)

    /**
     * 删除建单服务
     */
    fun createOrdersServiceItemChangeSuccess(entity : ItemCacheEntity)
    /**
     * Each create-order change callback hands back the updated ItemCacheEntity.
     */
    fun createOrdersCustomItemOrChangeSuccess(entity : ItemCacheEntity)
    fun createOrdersAppointServiceItemChangeSuccess(entity : ItemCacheEntity)
    fun createOrdersOtherServiceItemDeleteSuccess(entity : ItemCacheEntity)

    /**
     * 订单action成功
     */
    fun orderActionSubmitSuccess(paidMoneyCode :String)
    /**
     * Delivers a payment code URL, separate from the code string passed to
     * orderActionSubmitSuccess.
     */
    fun getPaidMoneyCodeSuccess(codeUrl :String)

}
