/*
 * Runs the first step of a password reset: it checks the entered ID number and mobile number,
 * requests an SMS verification code, and then has the server verify that code. The activity is the
 * RequestListener for both requests, so requestSuccess tells them apart by URL. A successful send
 * starts a 60-second countdown on the get-code label. A successful check opens
 * ForgotPwdTwoActivity for a result, passing the returned empId, the phone and the code. When that
 * screen returns RESULT_OK, this one finishes too, which closes the whole flow.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CheckUtil;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 忘记密码 验证手机和证件号
 */

public class ForgotPwdOneActivity extends BaseActivity implements RequestListener {

    @BindView(R.id.edIdCards)
    ClearEditText edIdCards;
    @BindView(R.id.edPhoneNumber)
    ClearEditText edPhoneNumber;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.edVerificationCode)
    ClearEditText edVerificationCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    //倒计时
    private TimeCount timeCount;
    /**
     * Request code used to open ForgotPwdTwoActivity; onActivityResult closes this screen only for
     * this code.
     */
    private final int REQUEST_CODE = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forgot_pwd_one;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("忘记密码");
        // With a 60000 ms total and a 990 ms interval, the label counts down from about 59 to 0
        // seconds.
        timeCount = new TimeCount(60000, 990);
        btnNext.setOnClickListener(this);
        btnNext.setClickable(false);
        tvGetCode.setOnClickListener(this);
        // All three fields share one watcher type, and each watcher re-checks every field, so it
        // does not matter which field changed.
        edIdCards.addTextChangedListener(new CustomTextWatcher(edIdCards));
        edPhoneNumber.addTextChangedListener(new CustomTextWatcher(edPhoneNumber));
        edVerificationCode.addTextChangedListener(new CustomTextWatcher(edVerificationCode));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The inputs are trimmed here, so a code typed with spaces around it is sent without them.
        String idCards = edIdCards.getText().toString().trim();
        String phoneNumber = edPhoneNumber.getText().toString().trim();
        String verificationCode = edVerificationCode.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btnNext://点击下一步
                // The ID, phone and code checks repeat on click, so the request needs valid input
                // whatever the button's current style.
                if (checkIdCardsOrPhoneNum(idCards, phoneNumber)) return;
                if (TextUtils.isEmpty(verificationCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                openprogress();
                // The button is released at once and the result arrives later in requestSuccess or
                // requestFail, which close the progress dialog.
                HttpRequestHelper.verifyCheckCode(REQUEST_KEY, idCards, phoneNumber, verificationCode, this);
                break;
            case R.id.tvGetCode://获取验证码
                if (checkIdCardsOrPhoneNum(idCards, phoneNumber)) return;
                openprogress();
                HttpRequestHelper.getCheckCode(REQUEST_KEY, idCards, phoneNumber, this);
                break;
        }
    }

    /**
     * Returns true when the request must be blocked, after showing a toast. The ID number is
     * checked only for being non-empty; the phone must also pass CheckUtil.isMobileNO.
     */
    private boolean checkIdCardsOrPhoneNum(String idCards, String phoneNumber) {
        if (TextUtils.isEmpty(idCards)) {
            showToast("请输入证件号码");
            return true;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return true;
        }
        if (!CheckUtil.isMobileNO(phoneNumber)) {
            showToast("证件号码或手机号不正确");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching tvGetCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ForgotPwdTwoActivity returns RESULT_OK after a successful reset, so step one also closes
        // and the user does not land back on it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestSuccess(String url, String responseDate, String message) {
        closeprogress();
        if ("https://pemp.platform.example/password/verifyCode/send".equals(url)) {
            showToast(message);
            if (timeCount != null) {
                // onFinish resets the label first, and start then restarts a full countdown, even
                // if a previous one was still running.
                timeCount.onFinish();
                timeCount.start();
            }
        } else if ("https://pemp.platform.example/password/verifyCode/check".equals(url)) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            try {
                // If responseDate is not valid JSON, the exception is only printed and no
                // navigation happens. If empId is missing, optString yields an empty string that
                // is still passed on.
                JSONObject jsonObject = new JSONObject(responseDate);
                String empId = jsonObject.optString("empId");
                Bundle bundle = new Bundle();
                bundle.putString(ForgotPwdTwoActivity.EMP_ID, empId);
                // The phone and code are re-read from the fields when the response arrives, so
                // edits made while the request was in flight are what step two receives.
                bundle.putString(ForgotPwdTwoActivity.MOBILE_NO, edPhoneNumber.getText().toString().trim());
                bundle.putString(ForgotPwdTwoActivity.CHECK_CODE, edVerificationCode.getText().toString().trim());
                readyGoForResult(ForgotPwdTwoActivity.class, REQUEST_CODE, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String responseDate, int responseCode, String message) {
        // An empty message is not shown; the progress dialog is closed either way.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        closeprogress();
    }

    @Override
    public void onCompleted(String url) {
    }

    /**
     * An inner class so it can update the activity's tvGetCode. While ticking, the label cannot be
     * clicked. Example: 45300 ms left gives 45300 / 1000 = 45, shown as "(45s) 重新获取".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.gray));
            tvGetCode.setBackgroundResource(R.drawable.shape_edit_box);
            String time = "(" + millisUntilFinished / 1000 + "s) " + "重新获取";
            tvGetCode.setText(time);
        }

        @Override
        public void onFinish() {
            // Makes the label clickable again so a new code can be requested.
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_primary_dark));
            tvGetCode.setBackgroundResource(R.drawable.shape_getcode_box);
            tvGetCode.setText("重新获取");
        }
    }

    private class CustomTextWatcher implements TextWatcher {
        EditText EditId = null;

        public CustomTextWatcher(EditText editId) {
            EditId = editId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int IdLength = edIdCards.getText().toString().trim().length();
            int PhoneLength = edPhoneNumber.getText().toString().trim().length();
            int codeLength = edVerificationCode.getText().toString().trim().length();
            // Example: an 18-character ID, an 11-digit phone and a 4-digit code enable the button
            // style; a 3-digit code disables it.
            if (IdLength == 18 && PhoneLength == 11 && codeLength >= 4) {
                ViewDataUtils.setButtonClickableStyle(btnNext, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnNext, false);
            }
        }
    }
}
