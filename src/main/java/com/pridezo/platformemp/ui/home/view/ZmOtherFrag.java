/*
 * Collects the remaining real-name details (a bank card number, a profile photo and a business
 * licence photo, plus agreement consent) and submits them as JSON. Its arguments choose the mode.
 * In the not-passed mode the rejection reason is shown, the bank card row is hidden and the card
 * number is no longer required. Tapping a photo tile records which photo is wanted and opens image
 * selection. onActivityResult hands the first chosen image to uploadDocuments, which copies it,
 * uploads it and stores its file ID in the shared platformEmpInfoInput, and every input change
 * calls setButtonStyle to decide again whether submit is enabled.
 */
package com.pridezo.platformemp.ui.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.bean.PlatformEmpInfoInput;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CollectionUtils;
import com.pridezo.platformemp.common.utils.GlideUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.ImageFileIdUtil;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyFileUtil;
import com.pridezo.platformemp.common.utils.TakingPicturesUtil;
import com.pridezo.platformemp.common.utils.UploadImage;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.enums.TakingPicturesType;
import com.pridezo.platformemp.ui.home.model.RealNameAuthManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 实名认证 填写其它信息
 */
public class ZmOtherFrag extends BaseFragment implements View.OnClickListener {

    /**
     * Request body built up in place: the text watcher writes cardNo, uploads write the photo IDs,
     * and submit adds empId just before it is serialised.
     */
    private PlatformEmpInfoInput platformEmpInfoInput;
    @BindView(R.id.tvNotByReason)
    TextView tvNotByReason;
    @BindView(R.id.edBankCardNumber)
    EditText edBankCardNumber;
    @BindView(R.id.reBankCard)
    RelativeLayout reBankCard;
    @BindView(R.id.imgHeadPortrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.llHeadPortrait)
    LinearLayout llHeadPortrait;
    @BindView(R.id.imgBusinessLicense)
    ImageView imgBusinessLicense;
    @BindView(R.id.llBusinessLicense)
    LinearLayout llBusinessLicense;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.cbAgreed)
    CheckBox cbAgreed;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    /**
     * Request code passed to the image picker; onActivityResult only acts on results that carry
     * this code.
     */
    private final int codeSelectImage = 200;
    /**
     * Rejection reason from the arguments, shown only in the not-passed mode.
     */
    private String approvalNote;
    /**
     * True when opened for a rejected application; it hides the bank card row and drops the card
     * number from the submit rule in setButtonStyle.
     */
    private boolean notPass;
    //拍照类型
    private int takingPicturesType = -1;
    /**
     * Mirrors the agreement checkbox so setButtonStyle can read it without touching the view.
     */
    private boolean isAgreed;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_zm_other;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViewsAndEvents() {

        // Arguments are optional; without them notPass stays false, so the normal mode with the
        // bank card row is used.
        if (getArguments() != null) {
            approvalNote = getArguments().getString("approvalNote");
            notPass = getArguments().getBoolean("ZmOtherNotPass");
        }

        if (notPass) {
            tvNotByReason.setVisibility(View.VISIBLE);
            tvNotByReason.setText("未通过原因：" + approvalNote);
            reBankCard.setVisibility(View.GONE);
        } else {
            tvNotByReason.setVisibility(View.GONE);
            reBankCard.setVisibility(View.VISIBLE);
        }


        edBankCardNumber.addTextChangedListener(new CustomTextWatcher(edBankCardNumber));
        llHeadPortrait.setOnClickListener(this);

        llBusinessLicense.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        // Submit starts disabled; setButtonStyle turns it on only once the required inputs are
        // present.
        btnSubmit.setClickable(false);

        // A fresh input with an empty photo holder is created here, so later uploads can set
        // idhead and idlicense directly on idPhotoJson.
        platformEmpInfoInput = new PlatformEmpInfoInput();
        platformEmpInfoInput.idPhotoJson = new PlatformEmpInfoInput.IdPhotoJson();

        cbAgreed.setOnCheckedChangeListener((v, isChecked) -> {
            isAgreed = isChecked;
            setButtonStyle();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHeadPortrait:
                // The chosen type is read again in the upload callback, where it picks the upload
                // category and the field that receives the file ID.
                takingPicturesType = TakingPicturesType.PROFILE_PICTURES.getCode();
                takingPictures();
                break;
            case R.id.llBusinessLicense:
                takingPicturesType = TakingPicturesType.BUSINESS_LICENSE.getCode();
                takingPictures();
                break;
            case R.id.btnSubmit:
                openprogress();
                // empId is filled at submit time from the logged-in user; on success the host
                // activity is closed, and on failure the server message is shown as a toast.
                platformEmpInfoInput.empId = BaseApplication.getInstance().getUserBean().empId;
                RealNameAuthManager.INSTANCE.cardInfoSubmit(REQUEST_KEY, JsonUtils.toJson(platformEmpInfoInput), new RealNameAuthManager.CardInfoListener() {
                    @Override
                    public void onSuccess() {
                        closeprogress();
                        mActivity.finish();
                    }

                    @Override
                    public void onFailed(@Nullable String message) {
                        closeprogress();
                        showToast(message);
                    }
                });
                break;
            case R.id.tvAgreement:
                openprogress();
                // Fetches the worker agreement address and passes the returned data as the url
                // extra to BaseWebActivity through readyGo.
                HttpRequestHelper.workerProtocolUrl(REQUEST_KEY, new RequestListener() {
                    @Override
                    public void requestSuccess(String requestUrl, String data, String message) {
                        closeprogress();
                        Intent intent = new Intent(mActivity, BaseWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", data);
                        intent.putExtras(bundle);
                        readyGo(BaseWebActivity.class, bundle);
                    }

                    @Override
                    public void requestFail(String requestUrl, String data, int httpCode, String message) {
                        closeprogress();
                        showToast(message);
                    }

                    @Override
                    public void onCompleted(String requestUrl) {

                    }
                });

                break;
        }

    }

    /**
     * 启动拍照
     */
    private void takingPictures() {
        // Both photo tiles share one request code; takingPicturesType, set just before this call,
        // tells their results apart.
        ViewDataUtils.selectImage(ZmOtherFrag.this, codeSelectImage);
    }

    /**
     * Enables submit only when every required input is present. Example: in the normal mode, with
     * a card number typed and the agreement ticked but no profile photo uploaded, idhead is empty
     * and the button stays disabled. The business licence photo is not part of either rule.
     */
    private void setButtonStyle() {
        if (notPass) {
            if (!TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idhead) && isAgreed) {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, false);
            }
        } else {
            if (!TextUtils.isEmpty(platformEmpInfoInput.cardNo)
                    && !TextUtils.isEmpty(platformEmpInfoInput.idPhotoJson.idhead)
                    && isAgreed) {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first path in the picker's result list is uploaded; cancelled, empty or
        // differently coded results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (codeSelectImage == requestCode && data != null) {
                List<String> imageList = data.getStringArrayListExtra("result");
                if (CollectionUtils.isNotEmpty(imageList)) {
                    uploadDocuments(imageList.get(0));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Derives a file ID from the image's content summary, copies the image into the standby
     * directory under that ID, then uploads the copy. An empty ID ends here with a toast and
     * without opening the progress dialog.
     */
    void uploadDocuments(String path2) {
        String fileId = ImageFileIdUtil.getSummaryByPath(path2);
        if (TextUtils.isEmpty(fileId)) {
            showToast(getString(R.string.file_does_not_exist));
            return;
        }

        openprogress();
        final String path =
                TakingPicturesUtil.SAVED_IMAGE_DIR_PATH_STANDBY + fileId + TakingPicturesUtil.SUFFIX;
        MyFileUtil.copySdcardFile(path2, path);

        // Profile photos upload under "eh"; any other type value, including the business licence,
        // uses "bi".
        UploadImage.uploadOneImage(takingPicturesType == TakingPicturesType.PROFILE_PICTURES.getCode() ? "eh" : "bi", path, new UploadImage.UploadOneImgListener() {
            @Override
            public void onSuccess() {
                // Upload callbacks are moved onto the UI thread before the dialog is closed and
                // the views are updated.
                ZmOtherFrag.this.mActivity.runOnUiThread(() -> {
                    closeprogress();
                    showToast("上传成功");
                    //基于原图里面的摘要算法计算出的文件ID
                    String fileId = ImageFileIdUtil.getSummaryByPath(path);
                    // The file ID is stored on the matching field and the image is reloaded from
                    // its server address: the profile photo uses the head image URL and the
                    // licence uses the device image URL.
                    switch (TakingPicturesType.Companion.getTakingPicturesType(takingPicturesType)) {
                        case BUSINESS_LICENSE:
                            platformEmpInfoInput.idPhotoJson.idlicense = fileId;
                            GlideUtils.INSTANCE.loadNetworkImage(ImageUrlUtil.getDeviceImageUrl(fileId), imgBusinessLicense, R.mipmap.default_image_small);
                            break;
                        case PROFILE_PICTURES:
                            platformEmpInfoInput.idPhotoJson.idhead = fileId;
                            GlideUtils.INSTANCE.loadNetworkImage(ImageUrlUtil.getHeadImageUrl(fileId), imgHeadPortrait, R.mipmap.default_image_small);
                            break;
                    }

                    // Checked again because a newly set idhead can make submit available.
                    setButtonStyle();
                });
            }

            @Override
            public void onFailure() {
                ZmOtherFrag.this.mActivity.runOnUiThread(() -> {
                    closeprogress();
                    showToast("上传失败");
                });
            }
        });
    }

    /**
     * Copies the trimmed bank card text into cardNo after every edit and checks the submit rule
     * again; it reads the bound bank card field directly.
     */
    private class CustomTextWatcher implements TextWatcher {
        EditText editId;

        CustomTextWatcher(EditText editId) {
            this.editId = editId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            platformEmpInfoInput.cardNo = edBankCardNumber.getText().toString().trim();

            setButtonStyle();
        }
    }
}
