/*
 * Declares the result callbacks an order-details view receives from its presenter, mostly as
 * success and failure pairs. They cover loading details, submission, QR upload, service-item
 * deletion and edits, photo uploads, the payment code, fee details and material deletion.
 * Completion status is reported by a single Boolean callback instead of a pair, and several
 * failures take no arguments at all.
 */
package com.pridezo.platformemp.ui.home.view

import com.pridezo.platformemp.base.BaseView
import com.pridezo.platformemp.bean.AlarmInfoBean
import com.pridezo.platformemp.bean.MaterialUsed
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.OrderFeeDetail
import com.pridezo.platformemp.bean.PaymentInfo
import com.pridezo.platformemp.bean.ServiceItemPhoto
import com.pridezo.platformemp.bean.ServicePhoto

import java.util.ArrayList

/**
 * Success callbacks return the edited values along with the service item id, so the view can match
 * a result to the affected item.
 */
interface OrderDetailsAcView : BaseView {

    /**
     * The details arrive as a nullable OrderDetail, so implementations have to handle a missing
     * body.
     */
    fun getOrderDetailsSuccess(bean: OrderDetail?)
    /**
     * This failure message is non-null, while the other failures here take String? or nothing.
     */
    fun getOrderDetailsFailed(msg: String)

    /**
     * 查询订单状态为已完成
     */
    fun getOrderStatuscompleted(isCompleted: Boolean)

    /**
     * 订单提交成功
     */
    fun submitSuccess(qrCode :String)

    /**
     * 订单提交失败
     */
    fun submitFailed(msg :String?)


    /**
     * 扫码上传成功
     */
    fun qrCodeSuccess(qrCode :String?)

    /**
     * 扫码上传失败
     */
    fun qrCodeFailed(msg :String?)
    /**
     * 删除服务项成功
     */
    fun delServiceItemSuccess(tempServiceItemId: Int, servicePhotos: ArrayList<ServicePhoto>?, alarmInfoList: ArrayList<AlarmInfoBean>?)

    /**
     * 删除服务项失败
     */
    fun delServiceItemFailed()

    /**
     * 修改问题描述成功
     */
    fun modifyFaultDescSuccess(faultDesc: String?, serviceItemId: Int)

    /**
     * 修改问题描述失败
     */
    fun modifyFaultDescFailed()

    /**
     * 修改处理结果成功
     */
    fun modifyHandleResultSuccess(handleResult: String?, serviceItemId: Int)

    /**
     * 修改处理结果失败
     */
    fun modifyHandleResultFailed()

    /**
     * 上传随手拍成功
     */
    fun addItemPhotoSuccess(serviceItemPhotos: List<ServiceItemPhoto> ?)

    /**
     * 上传随手拍失败
     */
    fun addItemPhotoFailed()

    /**
     * 获取支付码成功
     */
    fun getPaymentCodeSuccess(paymentInfo: PaymentInfo? )

    /**
     * 获取支付码失败
     */
    fun getPaymentCodeFailed()

    /**
     * 查询收费明细成功
     */
    fun orderPayDetailSuccess(orderFeeDetail: OrderFeeDetail?)

    /**
     * 删除当个（配件或工具）成功
     */
    fun delMaterialSuccess(materialUsed : MaterialUsed , isOrdercenterCreate : Int)

    /**
     * 删除当个（配件或工具）失败
     */
    fun delMaterialFailed()

    /**
     * 查询收费明细失败
     * @param msg
     */
    fun orderPayDetailFailed(msg: String?)
}
