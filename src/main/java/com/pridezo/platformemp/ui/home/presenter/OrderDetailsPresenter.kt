/*
 * Runs a work-order details screen by passing each user action to the order-details manager and
 * turning its asynchronous callbacks into calls on the attached view. Most actions follow one
 * pattern: open a progress indicator, call the manager with the access key and order identifiers,
 * then close the indicator and report success or failure, often showing the error message as a
 * toast first. Loading details for an order awaiting a comment, and submitting an order, both
 * chain a QR-code request before they report. Adding a photo compresses, copies and uploads the
 * image before linking it to a service item. Three checks look only at an already loaded order
 * detail and make no request.
 */
package com.pridezo.platformemp.ui.home.presenter

import android.app.Activity
import android.text.TextUtils
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.AlarmInfoBean
import com.pridezo.platformemp.bean.ExampleImageGroup
import com.pridezo.platformemp.bean.MaterialUsed
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.OrderFeeDetail
import com.pridezo.platformemp.bean.PaymentInfo
import com.pridezo.platformemp.bean.ServiceItemPhoto
import com.pridezo.platformemp.bean.ServicePhoto
import com.pridezo.platformemp.common.utils.ImageFileIdUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.MyFileUtil
import com.pridezo.platformemp.common.utils.TakingPicturesUtil
import com.pridezo.platformemp.common.utils.UploadImage
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.ui.home.model.OrderDetailsManager
import com.pridezo.platformemp.ui.home.view.OrderDetailsAcView
import com.nanchen.compresshelper.CompressHelper
import com.nanchen.compresshelper.FileUtil

/**
 * Keeps no state of its own. Every callback reads the view with safe calls, so a result that
 * arrives while no view is attached is dropped.
 */
class OrderDetailsPresenter : BasePresenter<OrderDetailsAcView>() {
    /**
     * 工单详情
     */
    fun orderDetail(key: String, workOrderNo: String?) {
        // A null order number is sent as an empty string. This load shows no progress indicator,
        // unlike the other requests here.
        OrderDetailsManager.orderDetail(key, workOrderNo ?: "",
                object : OrderDetailsManager.OrderDetailsListener {
                    override fun onSuccess(bean: OrderDetail?) {
                        // Returning here, before the QR branch, means no extra QR request is made
                        // once the view is gone.
                        if (view == null) {
                            return
                        }

                        // 待评价状态下先获取二维码再返回详情
                        if (bean?.orderStatus == OrderStatus.ORDER_NOCOMMENT.code()) {
                            // The details are still delivered if the QR request fails, just
                            // without a QR code. The view therefore gets an answer whichever way
                            // the second call ends.
                            OrderDetailsManager.qrCode(key, workOrderNo ?: "", object:OrderDetailsManager.QrCodeListener{
                                override fun onFailed(msg: String) {
                                    view?.getOrderDetailsSuccess(bean)
                                }

                                override fun onSuccess(qrCode: String) {
                                    // The fetched bean is changed in place, so the view receives
                                    // the same object with the code attached.
                                    bean?.qrCode = qrCode
                                    view?.getOrderDetailsSuccess(bean)
                                }

                            })
                        } else {
                            view?.getOrderDetailsSuccess(bean)
                        }


                    }

                    override fun onFailed(msg: String) {
                        view?.getOrderDetailsFailed(msg)
                    }
                })
    }

    /**
     * 获取检查表二维码
     */
    fun qrCode(key: String, workOrderNo: String) {
        view?.openprogress()
        // This request stands alone: unlike the detail load and the submit flow, the outcome goes
        // straight to the view.
        OrderDetailsManager.qrCode(key, workOrderNo, object : OrderDetailsManager.QrCodeListener {
            override fun onFailed(msg: String) {
                view?.closeprogress()
                view?.qrCodeFailed(msg)
            }

            override fun onSuccess(qrCode: String) {
                view?.closeprogress()
                view?.qrCodeSuccess(qrCode)
            }
        })
    }

    /**
     * 删除服务项
     */
    fun delServiceItem(key: String, workOrderId: Int, tempServiceItemId: Int) {
        view?.openprogress()
        OrderDetailsManager.delServiceItem(key,
                workOrderId,
                tempServiceItemId,
                object : OrderDetailsManager.DelServiceItemListener {
                    override fun onSuccess(servicePhotos: ArrayList<ServicePhoto>?,alarmInfoList: ArrayList<AlarmInfoBean>?) {
                        // The removed item's id is passed back with the server's updated photo and
                        // alarm lists, so the view can drop that item and redraw the related
                        // sections. Here the view is notified before the indicator closes; the
                        // failure path closes it first.
                        view?.delServiceItemSuccess(tempServiceItemId,servicePhotos,alarmInfoList)
                        view?.closeprogress()
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.delServiceItemFailed()
                    }
                })
    }

    /**
     * 删除配件
     */
    fun delMaterial(key: String, workOrderId: Int, materialUsed: MaterialUsed,isOrdercenterCreate:Int) {
        view?.openprogress()
        // Null item or material ids are sent as -1 rather than stopping the request.
        OrderDetailsManager.delMaterial(key,
                workOrderId,
                materialUsed.tempServiceItemId ?: -1,
                materialUsed.materialUsedId ?: -1,
                object : OrderDetailsManager.DelMaterialListener {
                    override fun onSuccess(msg: String?) {
                        // The same MaterialUsed object and the flag are handed back unchanged, so
                        // the view can find and remove the entry it already holds.
                        view?.delMaterialSuccess(materialUsed,isOrdercenterCreate)
                        view?.closeprogress()
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.delMaterialFailed()
                    }
                })
    }

    /**
     * App查询工单应收、实收、上次应退、本次应退
     */
    fun getOrderPayDetail(key: String, workOrderId: Int) {
        view?.openprogress()
        OrderDetailsManager.getOrderPayDetail(key,
                workOrderId,
                object : OrderDetailsManager.OrderPayDetailListener {
                    override fun onSuccess(orderFeeDetail: OrderFeeDetail?) {
                        view?.orderPayDetailSuccess(orderFeeDetail)
                        view?.closeprogress()
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.orderPayDetailFailed(msg)
                    }
                })
    }

    /**
     * 添加服务项相应图片
     */
    fun addItemPhoto(key: String, orderId: Int, itemId: Int, groupIndex: Int, imagePath: String) {
        view?.openprogress()
        // Compresses the picture at the given path at quality 85 and returns the compressed file.
        val compressFile = CompressHelper.Builder(BaseApplication.getInstance())
                .setQuality(85)
                .build()
                .compressToFile(FileUtil.getFileByPath(imagePath))

        // The saved name is the MD5 of the compressed file plus the picture suffix, so identical
        // images end up with the same file name in the picture directory.
        val savePath = TakingPicturesUtil.SAVED_IMAGE_DIR_PATH + ImageFileIdUtil.fileToMD5(compressFile) + TakingPicturesUtil.SUFFIX
        MyFileUtil.copySdcardFile(compressFile.path, savePath)
        // The original capture and the compressed temporary file are both deleted, so only the
        // copy at savePath is left to upload.
        MyFileUtil.deleteFile(imagePath)
        MyFileUtil.deleteFile(compressFile.path)
        // 上传图片
        UploadImage.uploadOneImage("dp", savePath, object : UploadImage.UploadOneImgListener {
            override fun onSuccess() {
                // The summary read from the uploaded file is what the link request sends to
                // identify the image.
                val summaryByPath = ImageFileIdUtil.getSummaryByPath(savePath)
                // 上传成功获取图片fileId后调接口给服务项添加此图片
                OrderDetailsManager.addItemPhoto(key,
                        orderId,
                        itemId,
                        groupIndex,
                        summaryByPath, object : OrderDetailsManager.AddItemPhotoListener {
                    override fun onSuccess(serviceItemPhotos: List<ServiceItemPhoto>?) {
                        view?.closeprogress()
                        view?.addItemPhotoSuccess(serviceItemPhotos)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.addItemPhotoFailed()
                    }
                })

                // The local copy is deleted as soon as the link request has started, without
                // waiting for its result, because the summary has already been read.
                MyFileUtil.deleteFile(savePath)
            }

            // An upload failure reports failure with no message and never reaches the link
            // request.
            override fun onFailure() {
                view?.closeprogress()
                view?.addItemPhotoFailed()
            }
        })

    }

    /**
     * 修改相应服务项故障描述
     */
    fun modifyFaultDesc(key: String, orderId: Int, itemId: Int, reason: String) {
        view?.openprogress()
        // Both fault description and handle result go through the same manager call. Which field
        // changes depends on which argument is filled: here the reason is filled and the result is
        // left empty.
        OrderDetailsManager.modifyItemResult(key,
                orderId,
                itemId,
                reason,
                "",
                object : OrderDetailsManager.ModifyItemResultListener {
                    override fun onSuccess() {
                        view?.closeprogress()
                        view?.modifyFaultDescSuccess(reason, itemId)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.modifyFaultDescFailed()
                    }
                })
    }

    /**
     * 修改相应服务项处理结果
     */
    fun modifyHandleResult(key: String, orderId: Int, itemId: Int, result: String) {
        view?.openprogress()
        // This is the mirror of modifyFaultDesc: the reason is empty and the result is filled. The
        // view gets back the text and item id it sent, so it can update its copy without
        // reloading.
        OrderDetailsManager.modifyItemResult(key,
                orderId,
                itemId,
                "",
                result,
                object : OrderDetailsManager.ModifyItemResultListener {
                    override fun onSuccess() {
                        view?.closeprogress()
                        view?.modifyHandleResultSuccess(result, itemId)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.modifyHandleResultFailed()
                    }
                })
    }

    /**
     * 完工
     */
    fun submit(key: String, orderNo: String, mActivity: Activity) {
        // Submission runs only after the user confirms. The left button and dismissing the dialog
        // do nothing, so cancelling leaves no progress indicator open.
        MyDialog.dialog2Btn(mActivity,
                "确认提交订单吗？",
                object : MyDialog.Dialog2Listener {
                    override fun leftOnclick() {

                    }

                    override fun rightOnclick() {
                        view?.openprogress()
                        OrderDetailsManager.submit(key,
                                orderNo,
                                object : OrderDetailsManager.SubmitListener {
                                    override fun onSuccess() {
                                        // 提交成功后获取二维码再返回
                                        OrderDetailsManager.qrCode(key, orderNo, object:OrderDetailsManager.QrCodeListener{
                                            override fun onSuccess(qrCode: String) {
                                                view?.closeprogress()
                                                view?.submitSuccess(qrCode)
                                            }

                                            override fun onFailed(msg: String) {
                                                view?.closeprogress()
                                                view?.submitSuccess("")
                                            }

                                        })
                                    }

                                    // Only a failure of the submit itself reaches submitFailed.
                                    override fun onFailed(msg: String?) {
                                        view?.closeprogress()
                                        view?.submitFailed(msg)
                                    }
                                })
                    }

                    override fun dismiss() {

                    }
                })
    }

    /**
     * 获取收款码
     */
    fun getPaymentCode(key: String, workOrderNo: String) {
        view?.openprogress()
        OrderDetailsManager.getPaymentCode(key,
                workOrderNo,
                object : OrderDetailsManager.GetPaymentCodeListener {
                    override fun onSuccess(paymentInfo: PaymentInfo?) {
                        view?.closeprogress()
                        view?.getPaymentCodeSuccess(paymentInfo)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        view?.getPaymentCodeFailed()
                    }
                })
    }

    /**
     * 验证是否上传服务项
     */
    fun verificationServiceItem(bean: OrderDetail?): Boolean {
        // Returns true only when the bean and its service item list are present and the list has
        // at least one entry; null and empty both count as not uploaded.
        if (bean == null) {
            return false
        }
        val orderServiceItemList = bean.orderServiceItemList
        if (orderServiceItemList == null) {
            return false
        } else if (orderServiceItemList.size == 0) {
            return false
        } else {
            return true
        }
    }

    /**
     * 验证是否完成照片
     */
    fun verificationServicePhoto(bean: OrderDetail?): Boolean {
        // A missing bean fails, but a null photo list falls through to true, so an order with no
        // photo items counts as complete.
        if (bean == null) {
            return false
        }
        val servicePhotoList = bean.servicePhotoList
        if (servicePhotoList != null) {
            for (servicePhotoBean in servicePhotoList) {
                val needResult = servicePhotoBean.isNeedResult
                // Only items whose isNeedResult is exactly 1 must have both a fault description
                // and a handle result that are not empty.
                if (needResult != null && needResult == 1) {
                    if (TextUtils.isEmpty(servicePhotoBean.faultDesc)) {
                        return false
                    }
                    if (TextUtils.isEmpty(servicePhotoBean.handleResult)) {
                        return false
                    }
                }
                // An item with no example groups is skipped instead of failing.
                val exampleImageGroupList: List<ExampleImageGroup> =
                    servicePhotoBean.exampleImageGroupList ?: continue
                for (exampleImageGroupListBean in exampleImageGroupList) {
                    val serviceItemPhotoList: List<ServiceItemPhoto> =
                        exampleImageGroupListBean.serviceItemPhotoList ?: return false
                    if (serviceItemPhotoList.isNotEmpty()) {
                        // Only the first photo of each group is checked. For example, photos whose
                        // summaries are "x" and then null pass, while null and then "x" fail.
                        val imageId = serviceItemPhotoList[0].imageSummary ?: return false
                        if (TextUtils.isEmpty(imageId)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 验证装机信息填写
     */
    fun verificationDeviceInformation(bean: OrderDetail?): Boolean {
        // Every alarm entry must have a device number that is not empty. A null or empty alarm
        // list passes, because there is nothing to fill in.
        if (bean == null) {
            return false
        }
        val alarmInfoDTOList = bean.alarmInfoDTOList
        if (alarmInfoDTOList != null) {
            val size = alarmInfoDTOList.size
            if (size > 0) {
                for (deviceBean in alarmInfoDTOList) {
                    if (TextUtils.isEmpty(deviceBean.deviceNo)) {
                        return false
                    }
                }
            }
        }
        return true
    }


    /**
     * App检查当前工单的状态是都是评价完成还是待用户评价
     */
    fun getOrderStatus(key: String, workOrderId: String) {
        // The id is sent as a string. This request has no failure callback and shows no progress
        // indicator, so the view hears nothing if neither outcome is reported.
        OrderDetailsManager.getOrderStatus(key, workOrderId + "", object : OrderDetailsManager.OrderStatusListener {
            override fun noComment() {
                // false means the order is still waiting for the user's comment; true on the next
                // callback means the comment is done.
                view?.getOrderStatuscompleted(false)
            }

            override fun completed() {
                view?.getOrderStatuscompleted(true)
            }
        })
    }

}
