/*
 * First step of a two-screen password change. The user types the current password, and Next is
 * enabled only for lengths 8 to 16. A tap on Next sends the password to
 * HttpRequestHelper.validatePass, and the outcome arrives through the RequestListener callbacks.
 * On success for the verify endpoint, the trimmed password goes to ModifyPwdTwoActivity, which is
 * started for a result. A RESULT_OK reply closes this screen as well.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.ClearEditText;

/**
 * 修改密码
 */
public class ModifyPwdOneActivity extends BaseActivity implements RequestListener {

    @BindView(R.id.edPassword)
    ClearEditText edPassword;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvForgotPsd)
    TextView tvForgotPsd;

    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    /**
     * Request code used when starting ModifyPwdTwoActivity; onActivityResult compares against it,
     * so both places must use this same value.
     */
    private final int REQUEST_CODE = 0; //activity返回 requestCode

    @Override
    protected void initViewsAndEvents() {
        setTitleString("修改密码");
        btnNext.setOnClickListener(this);
        // Next starts unclickable; only the text watcher turns it on, once the password length is
        // in range.
        btnNext.setClickable(false);

        tvForgotPsd.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);

        edPassword.addTextChangedListener(new CustomTextWatcher(edPassword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Read on every click, though only the Next branch uses it, and it is sent to validatePass
        // untrimmed.
        final String Password = edPassword.getText().toString();

        switch (v.getId()) {
            case R.id.btnNext:
                // The progress dialog opened here is closed in requestSuccess or requestFail,
                // whichever callback the request reaches.
                CustomProgress.openprogress(ModifyPwdOneActivity.this, "");
                HttpRequestHelper.validatePass(REQUEST_KEY, Password, this);
                break;

            case R.id.imgbtnBack://点击返回
                onBackPressed();
                break;

            case R.id.tvForgotPsd: // 忘记密码
                readyGo(ForgotPwdOneActivity.class);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pwd_one;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void requestSuccess(String url, String code, String msg) {
        CustomProgress.closeprogress();
        // Only the verify endpoint moves on to step two; any other URL just closes the progress
        // dialog.
        if ("https://pemp.platform.example/passwordEdit/verifyOldPwd".equals(url)) {
            Bundle bundle = new Bundle();
            // Step two receives the old password under the shared OLD_PASSWORD key, trimmed of
            // surrounding whitespace.
            bundle.putString(ModifyPwdTwoActivity.OLD_PASSWORD, edPassword.getText().toString().trim());
            readyGoForResult(ModifyPwdTwoActivity.class, REQUEST_CODE, bundle);
        }
    }

    @Override
    public void requestFail(String url, String code, int status, String msg) {
        CustomProgress.closeprogress();
        ToastUtils.getInstance().showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from ModifyPwdTwoActivity means the password changed, so this screen finishes
        // too and Back does not return to it; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class CustomTextWatcher implements TextWatcher {
        EditText editId = null;

        public CustomTextWatcher(EditText editId) {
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
            // The length is read from the field rather than from s. For example, 7 characters
            // disables Next, 8 and 16 enable it, and 17 disables it again.
            int len = edPassword.getText().toString().length();
            if (len >= 8 && len <= 16) {
                //按钮可以点击
                ViewDataUtils.setButtonClickableStyle(btnNext, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnNext, false);
            }
        }
    }
}
