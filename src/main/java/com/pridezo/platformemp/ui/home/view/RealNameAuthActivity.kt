/*
 * Collects a worker's identity details in one of two modes picked by the "isHasPhoneCode" extra: 1
 * is real-name verification (bank card and four ID photos) and 2 is creating a worker by phone,
 * where photo slots appear only when the phone check allows them. Text watchers, the native-place
 * picker result and photo upload callbacks all write into one shared PlatformEmpInfoInput. After
 * each change, the current mode's validation method turns the submit button on or off.
 * initViewsAndEvents relies on initByBundle having already set the mode and note, and it creates
 * the input object before any listener can write to it. Submitting sends the input as JSON through
 * the presenter, and success returns RESULT_OK and finishes.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.CheckPhoneBean
import com.pridezo.platformemp.bean.PlatformEmpInfoInput
import com.pridezo.platformemp.bean.SortModel
import com.pridezo.platformemp.bean.UnfinishedCertifiedInfo
import com.pridezo.platformemp.bean.UserBean
import com.pridezo.platformemp.common.utils.CheckUtil
import com.pridezo.platformemp.common.utils.CollectionUtils
import com.pridezo.platformemp.common.utils.GlideUtils
import com.pridezo.platformemp.common.utils.ImageUrlUtil
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.enums.ApprovalStatus
import com.pridezo.platformemp.enums.TakingPicturesType
import com.pridezo.platformemp.ui.home.presenter.RealNameAuthPresenter

/**
 * @ClassName:RealNameAuthActivity
 * @Description: 实名认证/创建工人
 */
class RealNameAuthActivity : BaseActivity<RealNameAuthView, RealNameAuthPresenter>(), RealNameAuthView {

    /*页面类型：实名认证（noPhoneCode）或创建工人（isPhoneCode）*/
    private var isHasPhoneCode = 0
    /*审批不通过原因*/
    private lateinit var approvalNote: String


    /*存储提交的数据*/
    private lateinit var platformEmpInfoInput: PlatformEmpInfoInput


    /*籍贯*/
    private val codeNativePlace = 100

    /*上传照片*/
    private val codeSelectImage = 200

    /*未注册的员工*/
    private val noPhoneCode = 1

    /*注册员工*/
    private val isPhoneCode = 2

    /*照片类型*/
    private var takingPicturesType = -1

    /** 是否显示图片 */
    private var isPhotoVisible = true

    /**
     * The scroll view holding the whole form is handed to the base class as the view its loading
     * and error states target.
     */
    override fun getLoadingTargetView(): View {
        return findViewById<ScrollView>(R.id.svRealNameAuth)
    }

    /**
     * getInt yields 0 when the extra is absent, which matches neither mode: no title or layout
     * switching happens, and submit sends nothing. A missing note becomes an empty string, so the
     * reason row stays hidden in mode 2.
     */
    override fun initByBundle(extras: Bundle) {
        isHasPhoneCode = extras.getInt("isHasPhoneCode")
        approvalNote = extras.getString("approvalNote") ?: ""
    }

    @SuppressLint("SetTextI18n")
    override fun initViewsAndEvents() {
        // Any value other than the two mode constants leaves the title unset.
        if (isHasPhoneCode == noPhoneCode) {
            setTitleString("实名认证")
        } else if (isHasPhoneCode == isPhoneCode) {
            setTitleString("创建工人")
        }

        // Verification mode asks for a bank card and no phone. Creation mode swaps those rows and
        // also hides the hold and emblem photo slots, which setHasPhoneButtonStyle never requires.
        if (isHasPhoneCode == noPhoneCode) {
            findViewById<RelativeLayout>(R.id.reBankCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.reEmpPhone).visibility = View.GONE
            findViewById<View>(R.id.viewIDLine).visibility = View.VISIBLE
        } else if (isHasPhoneCode == isPhoneCode) {
            findViewById<RelativeLayout>(R.id.reBankCard).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.reEmpPhone).visibility = View.VISIBLE
            findViewById<View>(R.id.viewIDLine).visibility = View.GONE
            // In creation mode the rejection reason comes only from the extra. In verification
            // mode it is filled later by acquireCertifiedInfoSuccess.
            if (!TextUtils.isEmpty(approvalNote)) {
                findViewById<TextView>(R.id.tvNotByReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNotByReason).text = "未通过原因：" + approvalNote
            } else {
                findViewById<TextView>(R.id.tvNotByReason).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.llIdCardHold).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llIdCardNationalEmblem).visibility = View.GONE
        }

        // This has to exist before the watchers are attached, because afterTextChanged writes
        // straight into it. The photo holder is created too, so the idPhotoJson fields can be set
        // and read without a null check.
        platformEmpInfoInput = PlatformEmpInfoInput()
        platformEmpInfoInput.idPhotoJson = PlatformEmpInfoInput.IdPhotoJson()

        // Each watcher keeps the EditText it watches, so one watcher class can tell which field
        // changed.
        findViewById<EditText>(R.id.edName).addTextChangedListener(CustomTextWatcher(findViewById<EditText>(R.id.edName)))
        findViewById<TextView>(R.id.tvNativePlace).setOnClickListener(this)
        findViewById<EditText>(R.id.edIdNumber).addTextChangedListener(CustomTextWatcher(findViewById<EditText>(R.id.edIdNumber)))
        findViewById<EditText>(R.id.edIdPhone).addTextChangedListener(CustomTextWatcher(findViewById<EditText>(R.id.edIdPhone)))
        findViewById<EditText>(R.id.edBankCardNumber).addTextChangedListener(CustomTextWatcher(findViewById<EditText>(R.id.edBankCardNumber)))
        findViewById<LinearLayout>(R.id.llHeadPortrait).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llIdCardHeadFace).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llIdCardNationalEmblem).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llIdCardHold).setOnClickListener(this)
        // The business-licence slot shows only for a foreman in verification mode. Its upload is
        // stored, but setButtonStyle does not require it.
        if (UserBean.isForeman()) {
            if (isHasPhoneCode == noPhoneCode) {
                findViewById<LinearLayout>(R.id.llBusinessLicense).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llBusinessLicense).setOnClickListener(this)
            } else {
                findViewById<LinearLayout>(R.id.llBusinessLicense).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.llBusinessLicense).visibility = View.GONE
        }

        // Android's setOnClickListener marks a view clickable, so isClickable = false must come
        // after it or the button would start clickable.
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
        findViewById<Button>(R.id.btnSubmit).isClickable = false

        // Only verification mode loads previous data. The loading state stays until the success or
        // failure callback calls refreshView.
        if (isHasPhoneCode == noPhoneCode) {
            showLoading()
            acquireCertifiedInfo()
        }
    }

    /**
     * 查询工人实名详情
     */
    private fun acquireCertifiedInfo() {
        mPresenter.acquireCertifiedInfo(REQUEST_KEY)
    }

    /**
     * messType -1 hides the hint, 0 shows a toast and hides it, and 1 shows the message inline;
     * any other value leaves the hint as it was. If httpCode is false, the phone field is cleared.
     * That fires its watcher with empty text, which sets empPhone to "" and skips another check,
     * so validation then fails.
     */
    override fun checkWorkerPhoneSuccess(bean: CheckPhoneBean?) {
        if (bean != null) {
            when (bean.messType) {
                -1 -> {
                    findViewById<TextView>(R.id.tvCheckPhoneTxt).visibility = View.GONE
                }
                0 -> {
                    showToast(bean.message)
                    findViewById<TextView>(R.id.tvCheckPhoneTxt).visibility = View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.tvCheckPhoneTxt).run {
                        text = bean.message
                        visibility = View.VISIBLE
                    }
                }
            }

            if (bean.httpCode) {
                if (bean.showPhoto) {
                    setPhotoVisible()
                } else {
                    setPhotoInvisible()
                }
            } else {
                findViewById<EditText>(R.id.edIdPhone).setText("")
                setPhotoInvisible()
            }

            // Validation runs again here because the photo visibility just set changes which
            // fields are required.
            setHasPhoneButtonStyle()
        }
    }

    /**
     * isPhotoVisible starts true and is read only by setHasPhoneButtonStyle to choose the stricter
     * rule set.
     */
    private fun setPhotoVisible() {
        isPhotoVisible = true
        findViewById<RelativeLayout>(R.id.reIDCard).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llHeadPortrait).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llIdCardHeadFace).visibility = View.VISIBLE
        findViewById<View>(R.id.viewPhoneLine).visibility = View.VISIBLE
    }

    private fun setPhotoInvisible() {
        isPhotoVisible = false
        findViewById<RelativeLayout>(R.id.reIDCard).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llHeadPortrait).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llIdCardHeadFace).visibility = View.GONE
        findViewById<View>(R.id.viewPhoneLine).visibility = View.GONE
    }

    override fun initPresenter(): RealNameAuthPresenter {
        return RealNameAuthPresenter()
    }

    /**
     * Each photo slot records its type before opening the picker. Only one type is pending at a
     * time, so the most recently tapped slot decides where the chosen image goes.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tvNativePlace ->
                //选择籍贯
                readyGoForResult(NativePlaceActivity::class.java, codeNativePlace)

            R.id.llHeadPortrait -> {
                //头像
                takingPicturesType = TakingPicturesType.PROFILE_PICTURES.code
                takingPictures()
            }

            R.id.llIdCardHeadFace -> {
                //身份证人像面
                takingPicturesType = TakingPicturesType.ID_CARD_IMAGE_PLANE.code
                takingPictures()
            }

            R.id.llIdCardNationalEmblem -> {
                //身份证国徽面
                takingPicturesType = TakingPicturesType.ID_CARD_NATIONAL_EMBLEM.code
                takingPictures()
            }

            R.id.llIdCardHold -> {
                //手持身份证
                takingPicturesType = TakingPicturesType.ID_CARD_HOLD.code
                takingPictures()
            }

            R.id.llBusinessLicense -> {
                //营业执照
                takingPicturesType = TakingPicturesType.BUSINESS_LICENSE.code
                takingPictures()
            }


            // empId is read from the logged-in user only at submit time. The listener itself does
            // not check fields; whether it can fire depends on setButtonClickableStyle.
            R.id.btnSubmit -> {
                platformEmpInfoInput.empId = BaseApplication.getInstance().userBean.empId
                if (isHasPhoneCode == noPhoneCode) {
                    //添加/完善实名认证信息
                    mPresenter.cardInfoSubmit(REQUEST_KEY, JsonUtils.toJson(platformEmpInfoInput))
                }
                if (isHasPhoneCode == isPhoneCode) {
                    //添加注册工人信息
                    mPresenter.workerCardInfoSubmit(REQUEST_KEY, JsonUtils.toJson(platformEmpInfoInput))
                }
            }
            else -> {
            }
        }
    }

    /**
     * All photo slots share one request code, and takingPicturesType tells them apart once the
     * result arrives.
     */
    private fun takingPictures() {
        ViewDataUtils.selectImage(this, codeSelectImage)
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == codeNativePlace) {
                //籍贯选择
                if (data != null) {
                    // The safe cast turns a missing or wrong-typed extra into null, which clears
                    // the code, name and label. Validation still runs afterwards, even when data
                    // is null.
                    var nativePlace = data.getSerializableExtra("SortModel") as? SortModel
                    platformEmpInfoInput.nativePlace = nativePlace?.dictCode
                    platformEmpInfoInput.nativePlaceName = nativePlace?.dictName
                    findViewById<TextView>(R.id.tvNativePlace).text = nativePlace?.dictName
                }
                if (isHasPhoneCode == noPhoneCode) {
                    setButtonStyle()
                } else if (isHasPhoneCode == isPhoneCode) {
                    setHasPhoneButtonStyle()
                }
            } else if (requestCode == codeSelectImage) {
                //上传图片
                if (data != null) {
                    // Only the first returned path is uploaded. The upload is asynchronous, and
                    // its outcome arrives in uploadDocumentsSuccess together with the type passed
                    // here.
                    val pathList = data.getStringArrayListExtra("result")
                    if (CollectionUtils.isNotEmpty(pathList)) {
                        val path = pathList[0]
                        mPresenter.uploadDocuments(this, takingPicturesType, path)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Verification rule: the first missing field disables the button. The ID number must be
     * exactly 18 characters, so 17 or 19 characters keep it off. Name, native place, bank card and
     * the head, front, back and hold photos are all required; the business licence is not.
     */
    private fun setButtonStyle() {
        if (TextUtils.isEmpty(platformEmpInfoInput.empName)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.nativePlace)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.credentialNo)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (platformEmpInfoInput.credentialNo.length != 18) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.cardNo)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idhead)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idfront)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idback)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idPanoramic)) {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
        } else {
            ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), true)
        }
    }

    /**
     * Creation rule: with photos shown, it needs a name, a non-empty ID number of any length, a
     * phone passing CheckUtil.isMobileNO, and the head and front photos. With photos hidden, only
     * the name and a valid phone are needed, so an empty ID number still enables the button.
     */
    private fun setHasPhoneButtonStyle() {
        if (isPhotoVisible) {
            if (TextUtils.isEmpty(platformEmpInfoInput.empName)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else if (TextUtils.isEmpty(platformEmpInfoInput.credentialNo)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else if (!CheckUtil.isMobileNO(platformEmpInfoInput.empPhone)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idhead)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else if (TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idfront)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), true)
            }
        } else {
            if (TextUtils.isEmpty(platformEmpInfoInput.empName)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else if (!CheckUtil.isMobileNO(platformEmpInfoInput.empPhone)) {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), false)
            } else {
                ViewDataUtils.setButtonClickableStyle(findViewById<Button>(R.id.btnSubmit), true)
            }

        }
    }

    /**
     * refreshView ends the loading state started before the fetch. The reason row shows only when
     * the stored status equals NOT_PASS; a null bean or any other status hides it.
     */
    @SuppressLint("SetTextI18n")
    override fun acquireCertifiedInfoSuccess(bean: UnfinishedCertifiedInfo?) {
        refreshView()
        if (bean != null) {
            if (bean.approvalStatus == ApprovalStatus.NOT_PASS.code) {
                findViewById<TextView>(R.id.tvNotByReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNotByReason).text = "未通过原因：" + bean.approvalNote
            } else {
                findViewById<TextView>(R.id.tvNotByReason).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvNotByReason).visibility = View.GONE
        }
    }

    /**
     * The error view's retry shows loading again and repeats the same fetch, so repeated failures
     * can be retried indefinitely.
     */
    override fun acquireCertifiedInfoFail(msg: String?) {
        refreshView()
        showError(msg, View.OnClickListener {
            showLoading()
            acquireCertifiedInfo()
        })
    }


    /**
     * The server's summary value is stored, not the local path, which is unused here. The head
     * photo's URL is built with getHeadImageUrl and the others with getDeviceImageUrl. Slots are
     * chosen by the type carried with the upload, so a late response still lands in the slot that
     * was tapped for it.
     */
    override fun uploadDocumentsSuccess(type: Int, path: String, summary: String) {
        if (type == TakingPicturesType.PROFILE_PICTURES.code) {
            //头像
            platformEmpInfoInput.idPhotoJson.idhead = summary
            ImageUrlUtil.getHeadImageUrl(summary).let {
                GlideUtils.loadNetworkImage(it, findViewById<ImageView>(R.id.imgHeadPortrait), R.mipmap.default_image_small)
            }
        } else if (type == TakingPicturesType.ID_CARD_IMAGE_PLANE.code) {
            //身份证人像面
            platformEmpInfoInput.idPhotoJson.idfront = summary
            ImageUrlUtil.getDeviceImageUrl(summary).let {
                GlideUtils.loadNetworkImage(it, findViewById<ImageView>(R.id.imgIdCardHeadFace), R.mipmap.default_image_small)
            }
        } else if (type == TakingPicturesType.ID_CARD_NATIONAL_EMBLEM.code) {
            //身份证国徽面
            platformEmpInfoInput.idPhotoJson.idback = summary
            ImageUrlUtil.getDeviceImageUrl(summary).let {
                GlideUtils.loadNetworkImage(it, findViewById<ImageView>(R.id.imgIdCardNationalEmblem), R.mipmap.default_image_small)
            }
        } else if (type == TakingPicturesType.ID_CARD_HOLD.code) {
            //手持身份证
            platformEmpInfoInput.idPhotoJson.idPanoramic = summary
            ImageUrlUtil.getDeviceImageUrl(summary).let {
                GlideUtils.loadNetworkImage(it, findViewById<ImageView>(R.id.imgIdCardHold), R.mipmap.default_image_small)
            }
        } else if (type == TakingPicturesType.BUSINESS_LICENSE.code) {
            //营业执照
            platformEmpInfoInput.idPhotoJson.idlicense = summary
            ImageUrlUtil.getDeviceImageUrl(summary).let {
                GlideUtils.loadNetworkImage(it, findViewById<ImageView>(R.id.imgBusinessLicense), R.mipmap.default_image_small)
            }
        }

        // Validation reruns because a new photo may complete the required set.
        if (isHasPhoneCode == noPhoneCode) {
            setButtonStyle()
        } else if (isHasPhoneCode == isPhoneCode) {
            setHasPhoneButtonStyle()
        }
    }

    /**
     * RESULT_OK lets a caller that started this screen for a result know the submission went
     * through.
     */
    override fun cardInfoSubmitSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Inner class, so it can reach the activity's views, the presenter and the shared input
     * object.
     */
    private inner class CustomTextWatcher(e: EditText) : TextWatcher {
        internal var editText: EditText? = e

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * The changed field is found by comparing its reference with each looked-up view, and the
         * trimmed text is copied into the matching input field. A phone check request is sent only
         * when the trimmed number is non-empty and passes isMobileNO, so every edit that leaves a
         * valid number sends a new request. Validation then runs for the current mode.
         */
        override fun afterTextChanged(s: Editable) {
            when {
                editText === findViewById<EditText>(R.id.edName) -> platformEmpInfoInput.empName = findViewById<EditText>(R.id.edName).text.toString().trim()
                editText === findViewById<EditText>(R.id.edIdNumber) -> platformEmpInfoInput.credentialNo = findViewById<EditText>(R.id.edIdNumber).text.toString().trim()
                editText === findViewById<EditText>(R.id.edBankCardNumber) -> platformEmpInfoInput.cardNo = findViewById<EditText>(R.id.edBankCardNumber).text.toString().trim()
                editText === findViewById<EditText>(R.id.edIdPhone) -> {
                    platformEmpInfoInput.empPhone = findViewById<EditText>(R.id.edIdPhone).text.toString().trim()
                    if (!TextUtils.isEmpty(platformEmpInfoInput.empPhone)) {
                        if (CheckUtil.isMobileNO(platformEmpInfoInput.empPhone)) {
                            mPresenter.checkWorkerPhone(REQUEST_KEY, platformEmpInfoInput.empPhone)
                        }
                    }
                }
            }
            if (isHasPhoneCode == noPhoneCode) {
                setButtonStyle()
            } else if (isHasPhoneCode == isPhoneCode) {
                setHasPhoneButtonStyle()
            }
        }
    }

    /**
     * Supplies the layout that holds every view id this activity looks up.
     */
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_real_name_auth
    }
}
