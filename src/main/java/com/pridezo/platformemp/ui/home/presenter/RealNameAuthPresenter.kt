/*
 * Connects the real-name certification view to RealNameAuthManager and UploadImage: each public
 * method starts one request and passes its callback result on to view methods. The submit and
 * phone-check calls open a progress indicator first and close it on both success and failure.
 * Fetching certified info shows no progress indicator. Uploading first copies the chosen image
 * into the standby directory under a derived name and sends that copy, so the view receives the
 * copy's path rather than the original's.
 */
package com.pridezo.platformemp.ui.home.presenter

import android.app.Activity
import android.text.TextUtils

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.CheckPhoneBean
import com.pridezo.platformemp.bean.UnfinishedCertifiedInfo
import com.pridezo.platformemp.common.utils.ImageFileIdUtil
import com.pridezo.platformemp.common.utils.MyFileUtil
import com.pridezo.platformemp.common.utils.TakingPicturesUtil
import com.pridezo.platformemp.common.utils.UploadImage
import com.pridezo.platformemp.enums.TakingPicturesType
import com.pridezo.platformemp.ui.home.model.RealNameAuthManager
import com.pridezo.platformemp.ui.home.view.RealNameAuthView

class RealNameAuthPresenter : BasePresenter<RealNameAuthView>() {

    /***
     * 获取认证信息

     * @param key 员工key
     */
    fun acquireCertifiedInfo(key: String) {
        // The bean, which may be null, and the failure message go to the view unchanged.
        RealNameAuthManager.acquireCertifiedInfo(key, object : RealNameAuthManager.AcquireCertifiedInfoListener {
            override fun onSuccess(bean: UnfinishedCertifiedInfo?) {
                view?.acquireCertifiedInfoSuccess(bean)
            }

            override fun onFailed(msg: String?) {
                view?.acquireCertifiedInfoFail(msg)
            }
        })
    }

    /**
     * 上传证件
     */
    fun uploadDocuments(context: Activity, takingPicturesType: Int, imagePath: String) {
        // The summary of the source file also names the copy; if it is empty, the method stops
        // before any progress is shown or any file is copied.
        val fileId = ImageFileIdUtil.getSummaryByPath(imagePath)
        if (TextUtils.isEmpty(fileId)) {
            view?.showToast(context.getString(R.string.file_does_not_exist))
            return
        }

        view?.openprogress()
        val destPath = TakingPicturesUtil.SAVED_IMAGE_DIR_PATH_STANDBY + fileId +
                TakingPicturesUtil.SUFFIX
        MyFileUtil.copySdcardFile(imagePath, destPath)
        // The first argument is one of two type tags, chosen only by whether takingPicturesType
        // equals PROFILE_PICTURES.code; every other type gets the second tag.
        UploadImage.uploadOneImage(
                if (takingPicturesType == TakingPicturesType.PROFILE_PICTURES.code) "eh" else "bi",
                destPath, object : UploadImage.UploadOneImgListener {
            override fun onSuccess() {
                if (view != null) {
                    // The upload listener may be called off the main thread, so the view updates
                    // are posted through runOnUiThread.
                    context.runOnUiThread {
                        // This is recomputed from the copy at destPath, so the id handed to the
                        // view describes the uploaded file; it shadows the outer fileId.
                        val fileId = ImageFileIdUtil.getSummaryByPath(destPath)
                        view.showToast("上传成功")
                        view.uploadDocumentsSuccess(takingPicturesType, destPath, fileId)
                        view.closeprogress()
                    }
                }
            }

            override fun onFailure() {
                if (view != null) {
                    view?.closeprogress()
                    view?.showToast("上传失败")
                }
            }
        }
        )
    }

    /**
     * 提交证件信息
     */
    fun cardInfoSubmit(key: String, info: String) {
        view?.openprogress()
        RealNameAuthManager.cardInfoSubmit(key, info, object : RealNameAuthManager.CardInfoListener {
            override fun onSuccess() {
                view?.closeprogress()
                view?.cardInfoSubmitSuccess()
            }

            override fun onFailed(msg: String?) {
                view?.closeprogress()
                view?.showToast(msg)
            }
        })
    }

    /**
     * 提交证件信息
     */
    fun workerCardInfoSubmit(key: String, info: String) {
        // This follows the same flow as cardInfoSubmit but calls the worker endpoint; success also
        // ends in cardInfoSubmitSuccess, so the view cannot tell the two apart.
        view?.openprogress()
        RealNameAuthManager.workerCardInfoSubmit(key, info,
                object : RealNameAuthManager.WorkerCardInfoListener {
                    override fun onSuccess() {
                        view?.closeprogress()
                        view?.cardInfoSubmitSuccess()
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                    }
                })
    }

    /**
     * 检查手机号是否存在
     * @param key 员工Key

     * @param empPhone 手机号
     */
    fun checkWorkerPhone(key: String, empPhone: String) {
        view?.openprogress()
        RealNameAuthManager.checkWorkerPhone(key, empPhone, object : RealNameAuthManager.CheckWorkerPhoneListener {
            override fun onSuccess(bean: CheckPhoneBean?) {
                view?.closeprogress()
                view?.checkWorkerPhoneSuccess(bean)
            }

            // A failed phone check only shows the message as a toast; the view gets no separate
            // failure callback.
            override fun onFailed(msg: String?) {
                view?.closeprogress()
                view?.showToast(msg)
            }
        })
    }


}
