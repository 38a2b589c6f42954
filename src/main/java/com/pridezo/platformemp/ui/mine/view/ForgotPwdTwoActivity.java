/*
 * Runs the second step of the password reset: the user enters a new password twice and submits it
 * along with the empId, mobile number and code that step one verified. The confirm button's style
 * is enabled once both fields reach 8 characters. A click checks that the two entries match and
 * then hands the data to ForgotPwdTwoPresenter. The outcome comes back through the
 * ForgotPwdTwoView callbacks; on success the screen returns RESULT_OK, so ForgotPwdOneActivity
 * finishes as well.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pridezo.lib.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.ClearEditText;
import com.pridezo.platformemp.ui.mine.presenter.ForgotPwdTwoPresenter;

/**
 * @des 忘记密码 输入密码并再次确认
 */

public class ForgotPwdTwoActivity extends BaseActivity<ForgotPwdTwoView, ForgotPwdTwoPresenter> implements ForgotPwdTwoView {

    /**
     * Bundle keys shared with ForgotPwdOneActivity, which writes these three values before opening
     * this screen.
     */
    public static final String EMP_ID = "empId";
    public static final String MOBILE_NO = "mobileNo";
    public static final String CHECK_CODE = "checkCode";

    @BindView(com.pridezo.platformemp.R.id.edResetPwd)
    ClearEditText edResetPwd;
    @BindView(com.pridezo.platformemp.R.id.edResetPwdAgain)
    ClearEditText edResetPwdAgain;
    /**
     * R here is com.pridezo.lib.R; the other ids and the layout are qualified with the app's R.
     */
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    //重置密码的用户ID
    private String empId;
    //重置密码的用户手机号码
    private String mobileNo;
    //验证码
    private String checkCode;

    @Override
    protected int getContentViewLayoutID() {
        return com.pridezo.platformemp.R.layout.activity_forgot_pwd_two;
    }

    @Override
    public void forgotPwdTwoSucceed(String message) {
        showToast(message);
        Intent intent = new Intent(mActivity, ForgotPwdOneActivity.class);
        // The RESULT_OK is what makes ForgotPwdOneActivity finish itself; the intent carries no
        // extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void forgotPwdTwoFail(String message) {
        showToast(message);
    }

    @Override
    protected ForgotPwdTwoPresenter initPresenter() {
        return new ForgotPwdTwoPresenter();
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        // Each value is whatever step one put in, read from the fields at the time the check
        // response arrived.
        empId = bundle.getString(EMP_ID);
        mobileNo = bundle.getString(MOBILE_NO);
        checkCode = bundle.getString(CHECK_CODE);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("密码重置");
        btnConfirm.setOnClickListener(this);
        btnConfirm.setClickable(false);
        edResetPwd.addTextChangedListener(new CustomTextWatcher(edResetPwd));
        edResetPwdAgain.addTextChangedListener(new CustomTextWatcher(edResetPwdAgain));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The passwords are not trimmed, so leading and trailing spaces count toward the match and
        // the length.
        String resetPwd = edResetPwd.getText().toString();
        String resetPwdAgain = edResetPwdAgain.getText().toString();
        switch (v.getId()) {
            case R.id.btnConfirm:
                // If the entries differ, a toast is shown and no request is sent.
                if (!resetPwd.equals(resetPwdAgain)) {
                    showToast("输入的密码不一致，请重新输入");
                    return;
                }
                // The password is sent with the identifiers from step one; the result arrives
                // through forgotPwdTwoSucceed or forgotPwdTwoFail.
                mPresenter.ForgotPwdTwo(REQUEST_KEY, empId, mobileNo, resetPwd, checkCode);
                break;
        }
    }

    private class CustomTextWatcher implements TextWatcher {
        EditText editId = null;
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
            int resetPwdLength = edResetPwd.getText().toString().length();
            int resetPwdAgainLength = edResetPwdAgain.getText().toString().length();
            // Both fields are checked on every change. For example, lengths of 8 and 7 keep the
            // button style disabled until the second entry gains one more character.
            if (resetPwdLength >= 8 && resetPwdAgainLength >= 8) {
                ViewDataUtils.setButtonClickableStyle(btnConfirm, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnConfirm, false);
            }

        }
    }
}
