/*
 * Drives a foreman's work-order detail screen. Most actions show a progress indicator on the view,
 * pass the request to OrderDetailsForemanManager, HomeFragManager or HttpRequestHelper, and then
 * close the indicator in the callback before giving the view either the result or the error
 * message as a toast. Every callback reaches the view through the nullable `view` property, so a
 * result that arrives after the view is gone changes nothing on screen. dialog sends a confirmed
 * action to the request that matches the order's current status. settlement and
 * verificationServiceItem total and check the order locally before it is submitted, and
 * addItemPhoto runs compression, a local copy, an upload and a server call in that order.
 */
package com.pridezo.platformemp.ui.home.presenter

import android.app.Activity
import android.text.TextUtils
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.ItemCacheEntity
import com.pridezo.platformemp.bean.LeaderOrderDetailInfo
import com.pridezo.platformemp.bean.OrderActionSubmit
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.ImageFileIdUtil
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.MyFileUtil
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.utils.TakingPicturesUtil
import com.pridezo.platformemp.common.utils.UploadImage
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.ui.home.model.HomeFragManager
import com.pridezo.platformemp.ui.home.model.OrderDetailsForemanManager
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanView
import com.nanchen.compresshelper.CompressHelper
import com.nanchen.compresshelper.FileUtil
import java.io.File

/**
 * The nullable `view` used in every callback comes from BasePresenter, which is why each access is
 * guarded with `?.`.
 */
class OrderDetailsForemanPresenter : BasePresenter<OrderDetailsForemanView>() {

    /**
     * Shows a two-button confirmation with `info` as its message. Only the right button acts, and
     * what it does depends on the order's current status; the left button and dismissal do
     * nothing.
     */
    fun dialog(
        mActivity: Activity, key: String, info: String,
        bean: LeaderOrderDetailInfo
    ) {
        MyDialog.dialog2Btn(mActivity, info, object : MyDialog.Dialog2Listener {
            override fun leftOnclick() {

            }

            override fun rightOnclick() {
                // If parseOrderState returns null, or a status other than the four handled below,
                // confirming has no effect.
                val status = OrderStatus.parseOrderState(bean.orderStatus)

                if (status != null) {
                    when (status) {
                        OrderStatus.ORDER_PAYING -> cancel(key, bean, mActivity)
                        // For the send and goto statuses bean.workOrderId must be non-null,
                        // because `!!` throws otherwise. For example, an order in ORDER_SEND moves
                        // to orderGoto and an order in ORDER_GOTO moves to orderReach.
                        OrderStatus.ORDER_SEND -> orderGoto(key, bean.workOrderId!!)
                        OrderStatus.ORDER_GOTO -> orderReach(key, bean.workOrderId!!)
                        // For an order being served, the submit body carries only workOrderNo. It
                        // is serialized to JSON and passed to orderActionSubmit, and this local
                        // `info` hides the dialog's message parameter.
                        OrderStatus.ORDER_SERVING -> {
                            val submit = OrderActionSubmit()
                            submit.workOrderNo = bean.workOrderNo
                            val info = JsonUtils.toJson(submit)
                            orderActionSubmit(key, info)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun dismiss() {

            }
        })
    }


    /**
     * 取消上门
     *
     * @param key
     * @param bean
     * @param mActivity
     */
    private fun cancel(key: String, bean: LeaderOrderDetailInfo, mActivity: Activity?) {
        // On success the homepage order data is refreshed and the activity finishes with
        // RESULT_OK, so the screen that opened it can react. mActivity must be non-null by then
        // because of `!!`.
        view?.openprogress()
        HttpRequestHelper.getLeaderCancel(key, bean.workOrderNo, object : RequestListener {
            override fun requestSuccess(url: String?, json: String?, msg: String?) {
                view?.closeprogress()
                OrderDetailUtil.refreshHomepageOrderData()
                mActivity!!.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }

            // On failure the activity stays open and the server message is shown.
            override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                }
            }

            override fun onCompleted(url: String?) {
            }

        })
    }

    /**
     * Opens no progress indicator. The detail bean may be null, and it is forwarded to the view
     * unchanged.
     */
    fun leaderOrderDetail(key: String, workOrderNo: String) {
        OrderDetailsForemanManager.leaderOrderDetail(
            key,
            workOrderNo,
            object : OrderDetailsForemanManager.LeaderOrderDetailListener {
                override fun onSuccess(bean: LeaderOrderDetailInfo?) {
                    view?.getLeaderOrderDetailSuccess(bean)
                }

                override fun onFailed(msg: String) {
                    view?.getLeaderOrderDetailFailed(msg)
                }

            })
    }

    /**
     * 前往上门
     *
     * @param key
     * @param workOrderId
     */
    fun orderGoto(key: String, workOrderId: Int) {
        // Marks the order as being on the way. On success the view gets orderGotoSuccess and no
        // payload; the message argument is not used.
        view?.openprogress()
        HomeFragManager.orderGoto(key, workOrderId, object : HomeFragManager.OrderGotoListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.orderGotoSuccess()
                }
            }

            override fun onFailed(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                }
            }

        })
    }

    /**
     * Works like orderGoto but reports arrival, and on success it calls orderReachSuccess on the
     * view.
     */
    fun orderReach(key: String, workOrderId: Int) {
        view?.openprogress()
        HomeFragManager.orderReach(key, workOrderId, object : HomeFragManager.OrderReachListener {
            override fun onSuccess(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.orderReachSuccess()
                }
            }

            override fun onFailed(msg: String?) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                }
            }

        })
    }

    /**
     * 结算信息计算   接口中金额有可能返回空字段 这里需要做判空处理
     */
    fun settlement(bean: LeaderOrderDetailInfo): Double {
        // Adds up the paid amounts of main items, additional items and custom items, then the
        // material fee. Null or empty lists add 0, and main or additional items with a null
        // paidMoney are skipped. For example, main items 100 and null, one additional item 20, one
        // custom item 5.5 and a materialFee of 10 give 135.5.
        var amount = 0.0
        // 主服务项
        if (bean.leaderOrderItemDTOS != null && bean.leaderOrderItemDTOS!!.size > 0) {
            var i = 0
            val l = bean.leaderOrderItemDTOS!!.size
            while (i < l) {
                if (bean.leaderOrderItemDTOS!![i].paidMoney != null) {
                    amount += bean.leaderOrderItemDTOS!![i].paidMoney!!.toDouble()
                }
                i++
            }
        }

        // 附加服务项
        if (bean.otherOrderItemDTOS != null && bean.otherOrderItemDTOS!!.size > 0) {
            var i = 0
            val l = bean.otherOrderItemDTOS!!.size
            while (i < l) {
                if (bean.otherOrderItemDTOS!![i].paidMoney != null) {
                    amount += bean.otherOrderItemDTOS!![i].paidMoney!!.toDouble()
                }
                i++
            }
        }

        // 自定义服务项
        if (bean.leaderOrderDefineItemDTOS != null && bean.leaderOrderDefineItemDTOS!!.size > 0) {
            var i = 0
            val l = bean.leaderOrderDefineItemDTOS!!.size
            while (i < l) {
                amount += bean.leaderOrderDefineItemDTOS!![i].paidMoney!!
                i++
            }
        }

        // 耗材
        if (bean.materialFee != null) {
            amount += bean.materialFee!!.toDouble()
        }
        return amount
    }

    /**
     * 结算前校验
     *
     * @param bean
     * @return
     */
    fun verificationServiceItem(bean: LeaderOrderDetailInfo): Boolean {
        // 校验附加项是否填写金额
        if (bean.otherOrderItemDTOS != null && bean.otherOrderItemDTOS!!.size > 0) {
            // Any additional item without an amount fails the check at once, before the limit
            // check runs, and no toast is shown, so the caller must tell the user.
            for (i in 0 until bean.otherOrderItemDTOS!!.size) {
                if (bean.otherOrderItemDTOS!![i].paidMoney == null) {
                    return false
                }
            }
        }

        // 订单最大结算校验
        if (!TextUtils.isEmpty(BaseApplication.getInstance().userBean.orderMaxPaidMoney)) {
            val amount = settlement(bean)
            if (amount > BaseApplication.getInstance().userBean.orderMaxPaidMoney.toDouble()
            ) {
                view?.showToast("\u8ba2\u5355\u91d1\u989d\u5df2\u8d85\u8fc7\u9650\u989d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165")
                return false
            }
        }

        // 验证图片信息
        if (bean.servicePhotoList != null && bean.servicePhotoList!!.size > 0) {

            for (i in 0 until bean.servicePhotoList!!.size) {
                val basePhotoInfo = bean.servicePhotoList!![i]
                // isNeedReasonAndResult must be non-null for every photo entry. When it is true,
                // both faultDesc and handleResult have to be filled in.
                if (basePhotoInfo.isNeedReasonAndResult!! && (TextUtils.isEmpty(basePhotoInfo.faultDesc) || TextUtils.isEmpty(
                        basePhotoInfo.handleResult
                    ))
                ) {
                    return false
                }
                if (basePhotoInfo.exampleImageGroupList != null) {
                    for (imageGroupVO in basePhotoInfo.exampleImageGroupList!!) {
                        // An image group fails only when both imageSummary and createTime are
                        // empty, so either one is enough to pass.
                        if (TextUtils.isEmpty(imageGroupVO.imageSummary) && TextUtils.isEmpty(imageGroupVO.createTime)) {
                            return false
                        }
                    }
                }
            }
        }

        // The check also passes when there are no additional items, no limit and no photo entries.
        return true
    }

    /**
     * 服务结束上传
     */
    fun orderActionSubmit(key: String, info: String) {
        // Ends the service. On success the view receives the paidMoneyCode string the manager
        // returns.
        view?.openprogress()
        OrderDetailsForemanManager.orderActionSubmit(
            key,
            info,
            object : OrderDetailsForemanManager.OrderActionSubmitListener {
                override fun onSuccess(paidMoneyCode: String) {
                    view?.let {
                        it.closeprogress()
                        it.orderActionSubmitSuccess(paidMoneyCode)
                    }
                }

                override fun onFailed(msg: String?) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }


    /**
     * Opens no progress indicator and passes no data or error back. The view is only told that the
     * status request completed.
     */
    fun getOrderStatus(key: String, workOrderId: String) {
        OrderDetailsForemanManager.getOrderStatus(
            key, "" + workOrderId,
            object : OrderDetailsForemanManager.OrderStatusListener {
                override fun completed() {
                    view?.getOrderStatuscompleted()
                }
            })
    }

    /**
     * 获取支付码
     *
     * @param key
     * @param workOrderNo
     */
    fun getPaidMoneyCode(key: String, workOrderNo: String) {
        // The raw JSON of the response is given to the view unparsed, which leaves decoding to the
        // view.
        view?.openprogress()
        HttpRequestHelper.getPaidMoneyCode(key, workOrderNo, object : RequestListener {
            override fun requestSuccess(url: String, json: String, msg: String) {
                view?.let {
                    it.closeprogress()
                    it.getPaidMoneyCodeSuccess(json)
                }
            }

            override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                view?.let {
                    it.closeprogress()
                    it.showToast(msg)
                }
            }

            override fun onCompleted(url: String) {
            }
        })
    }

    /**
     * Compresses the picture at quality 85. It then copies the result to the saved-image directory
     * under a name made from the compressed file's MD5 plus TakingPicturesUtil.SUFFIX, so
     * identical compressed content always gets the same path. After that it uploads the copy and
     * finally registers it with the server under exampleCacheId.
     */
    fun addItemPhoto(key: String, workOrderNo: String, exampleCacheId: String, imagePath: String) {
        view?.openprogress()
        val newFile: File = CompressHelper.Builder(BaseApplication.getInstance())
            .setQuality(85)
            .build()
            .compressToFile(FileUtil.getFileByPath(imagePath))

        val savedImagePath = TakingPicturesUtil.SAVED_IMAGE_DIR_PATH + ImageFileIdUtil.fileToMD5(
            newFile
        ) + TakingPicturesUtil.SUFFIX
        // The copy must be made before the two deletions below, because the compressed file is
        // removed next and only savedImagePath is uploaded.
        MyFileUtil.copySdcardFile(newFile.path, savedImagePath)

        // 删除源文件
        MyFileUtil.deleteFile(imagePath)
        // The compressed temporary file is removed as well, which leaves savedImagePath as the
        // only local copy until the server accepts the photo.
        MyFileUtil.deleteFile(newFile.path)
        // The "dp" argument is passed through to UploadImage unchanged. Only the success callback
        // continues the chain.
        UploadImage.uploadOneImage("dp",
            savedImagePath,
            object : UploadImage.UploadOneImgListener {
                override fun onSuccess() {
                    // 上传成功
                    val mModel = ServiceItemPhotoInfoVO.ExampleImageGroupVO()
                    // The summary is taken from the saved path, so this must run while that path
                    // is still valid and before the file is deleted.
                    mModel.imageSummary = ImageFileIdUtil.getSummaryByPath(savedImagePath)
                    val info = JsonUtils.toJson(mModel)
                    OrderDetailsForemanManager.photo(
                        key,
                        workOrderNo,
                        exampleCacheId,
                        info,
                        object :
                            OrderDetailsForemanManager.LiveSituationInfoListener {
                            override fun success(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>) {
                                view?.let {
                                    it.closeprogress()
                                    it.addItemPhotoSuccess(serviceItemPhotoInfoList)
                                    // The local copy is deleted only in this branch, after the
                                    // server returns the updated photo list. If the upload or the
                                    // server call fails, the file stays on disk.
                                    MyFileUtil.deleteFile(savedImagePath)
                                }
                            }

                            override fun fail(msg: String) {
                                view?.let {
                                    it.closeprogress()
                                    it.showToast(msg)
                                }
                            }

                        })
                }

                // A failed upload shows a fixed message and does not reach
                // OrderDetailsForemanManager.photo.
                override fun onFailure() {
                    view?.let {
                        it.closeprogress()
                        it.showToast("\u4e0a\u4f20\u5931\u8d25")
                    }
                }

            })
    }

    /**
     * 保存服务项变更
     *
     * @param key
     * @param workOrderNo
     * @param cacheId
     * @param serviceJson
     */
    fun createOrdersServiceItemChange(
        key: String,
        workOrderNo: String,
        cacheId: String,
        serviceJson: String
    ) {
        view?.openprogress()
        // The server saves the changed service item under cacheId and returns the updated
        // ItemCacheEntity, which goes straight to the view.
        OrderDetailsForemanManager.createOrdersServiceItemChange(
            key,
            workOrderNo,
            cacheId,
            serviceJson,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersServiceItemChangeSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Works like createOrdersServiceItemChange but goes through the appointment endpoint and
     * reports through its own view callback.
     */
    fun createOrdersAppointServiceItemChange(
        key: String,
        workOrderNo: String,
        cacheId: String,
        serviceJson: String
    ) {
        view?.openprogress()
        OrderDetailsForemanManager.createOrdersAppointServiceItemChange(
            key,
            workOrderNo,
            cacheId,
            serviceJson,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersAppointServiceItemChangeSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Deletes the additional service item stored under cacheId and gives the view the
     * ItemCacheEntity returned afterwards.
     */
    fun createOrdersOtherServiceItemDelete(key: String, workOrderNo: String, cacheId: String) {
        view?.openprogress()
        OrderDetailsForemanManager.createOrdersOtherServiceItemDelete(
            key,
            workOrderNo,
            cacheId,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersOtherServiceItemDeleteSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Creating, changing and deleting a custom item all report through
     * createOrdersCustomItemOrChangeSuccess, so the view cannot tell which of the three operations
     * finished.
     */
    fun createOrdersCustomItem(key: String, workOrderNo: String, serviceJson: String) {
        view?.openprogress()
        OrderDetailsForemanManager.createOrdersCustomItem(
            key,
            workOrderNo,
            serviceJson,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersCustomItemOrChangeSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Sends the edited custom item JSON and then refreshes the view the same way as creation.
     */
    fun createOrdersCustomItemChange(key: String, workOrderNo: String, serviceJson: String) {
        view?.openprogress()
        OrderDetailsForemanManager.createOrdersCustomItemChange(
            key,
            workOrderNo,
            serviceJson,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersCustomItemOrChangeSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Removes the custom item stored under cacheId.
     */
    fun createOrdersCustomItemDelete(key: String, workOrderNo: String, cacheId: String) {
        view?.openprogress()
        OrderDetailsForemanManager.createOrdersCustomItemDelete(
            key,
            workOrderNo,
            cacheId,
            object :
                OrderDetailsForemanManager.CreateOrdersServiceItemChangeListener {
                override fun success(entity: ItemCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.createOrdersCustomItemOrChangeSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }


    /**
     * Unlike the item operations, this returns the nested CreateOrderInfoCacheEntity and not a
     * whole ItemCacheEntity.
     */
    fun customMaterial(key: String, workOrderNo: String, serviceJson: String) {
        view?.openprogress()
        OrderDetailsForemanManager.customMaterial(
            key,
            workOrderNo,
            serviceJson,
            object :
                OrderDetailsForemanManager.CustomMaterialListener {
                override fun success(entity: ItemCacheEntity.CreateOrderInfoCacheEntity) {
                    view?.let {
                        it.closeprogress()
                        it.customMaterialSuccess(entity)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }

    /**
     * Saves the on-site situation under liveSituationCacheId. It uses the same listener type as
     * the photo step in addItemPhoto and hands the full returned photo list to the view.
     */
    fun liveSituation(
        key: String,
        workOrderNo: String,
        liveSituationCacheId: String,
        serviceJson: String
    ) {
        view?.openprogress()
        OrderDetailsForemanManager.liveSituation(
            key,
            workOrderNo,
            liveSituationCacheId,
            serviceJson,
            object :
                OrderDetailsForemanManager.LiveSituationInfoListener {
                override fun success(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>) {
                    view?.let {
                        it.closeprogress()
                        it.liveSituationSuccess(serviceItemPhotoInfoList)
                    }
                }

                override fun fail(msg: String) {
                    view?.let {
                        it.closeprogress()
                        it.showToast(msg)
                    }
                }

            })
    }
}
