/*
 * Second step of the password change. It takes the old password from the launching bundle and lets
 * the user type the new one twice. When both entries match, it sends old and new to
 * HttpRequestHelper.changePwd. Confirm is enabled once both fields hold at least 8 characters. A
 * success on the changePwd endpoint shows the server message, returns RESULT_OK and finishes,
 * which also closes ModifyPwdOneActivity.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pridezo.lib.R;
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
public class ModifyPwdTwoActivity extends BaseActivity implements RequestListener {

    @BindView(com.pridezo.platformemp.R.id.edResetPwd)
    ClearEditText edResetPwd;
    @BindView(com.pridezo.platformemp.R.id.edResetPwdAgain)
    ClearEditText edResetPwdAgain;
    /**
     * This id comes from com.pridezo.lib.R, not the app R, and matches the id the binding looks up.
     */
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Bundle key shared with ModifyPwdOneActivity, which writes the verified old password under
     * it.
     */
    public static final String OLD_PASSWORD = "oldPassword";

    /**
     * Filled by initByBundle and sent unchanged as the old password in changePwd.
     */
    private String oldPassword;

    @Override
    protected void initByBundle(Bundle bundle) {
        oldPassword = bundle.getString(OLD_PASSWORD);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("密码重置");
        btnConfirm.setOnClickListener(this);
        // Stays unclickable until the watcher sees that both fields are long enough.
        btnConfirm.setClickable(false);
        edResetPwd.addTextChangedListener(new CustomTextWatcher(edResetPwd));
        edResetPwdAgain.addTextChangedListener(new CustomTextWatcher(edResetPwdAgain));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String resetPwd = edResetPwd.getText().toString();
        String resetPwdAgain = edResetPwdAgain.getText().toString();
        // Compared with the id from com.pridezo.lib.R, the same one btnConfirm is bound with.
        if (v.getId() == R.id.btnConfirm) {
            // A mismatch stops here with a toast and sends no request; for example, "abcd1234"
            // against "abcd1235" is rejected locally.
            if (!resetPwd.equals(resetPwdAgain)) {
                ToastUtils.getInstance().showToast("输入的密码不一致，请重新输入");
                return;
            }
            CustomProgress.openprogress(ModifyPwdTwoActivity.this, "");
            HttpRequestHelper.changePwd(REQUEST_KEY, oldPassword, resetPwd, this);
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void requestSuccess(String url, String code, String msg) {
        CustomProgress.closeprogress();
        // Any other URL only closes the dialog and keeps the screen open.
        if ("https://pemp.platform.example/passwordEdit/changePwd".equals(url)) {
            ToastUtils.getInstance().showToast(msg);
            // RESULT_OK is what ModifyPwdOneActivity waits for before finishing itself.
            setResult(RESULT_OK);
            ModifyPwdTwoActivity.this.finish();
        }
    }

    @Override
    public void requestFail(String url, String code, int status, String msg) {
        // A failure keeps the screen open with the server's message shown, so the user can try
        // again.
        ToastUtils.getInstance().showToast(msg);
        CustomProgress.closeprogress();
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.pridezo.platformemp.R.layout.activity_modify_pwd_two;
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

            int len1 = edResetPwd.getText().toString().length();
            int len2 = edResetPwdAgain.getText().toString().length();
            // Both lengths must reach 8, with no upper limit here; lengths 10 and 7 keep Confirm
            // disabled, while 8 and 8 enable it.
            if (len1 >= 8 && len2 >= 8) {
                //按钮可以点击
                ViewDataUtils.setButtonClickableStyle(btnConfirm, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnConfirm, false);
            }
        }
    }
}
