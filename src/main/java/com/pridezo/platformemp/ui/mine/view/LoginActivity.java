/*
 * Login screen that keeps the login button disabled until the trimmed account has at least 11
 * characters, the password has 6 to 16 characters and the agreement box is ticked. That condition
 * is rechecked after every text change in either field and every tick of the box. On start the
 * screen fills the account from the stored "mobile_no" preference, asks the presenter for version
 * data and checks location permission. Pressing login passes the account and password to
 * LoginPresenter, which calls intentHome to open HomeActivity.
 */
package com.pridezo.platformemp.ui.mine.view;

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
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.utils.permission.LocationUtil;
import com.pridezo.platformemp.common.widgets.ClearEditText;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.presenter.LoginPresenter;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.edUserName)
    ClearEditText edUserName;
    @BindView(R.id.edPassword)
    ClearEditText edPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvForgotPsd)
    TextView tvForgotPsd;
    @BindView(R.id.iv_recruit)
    ImageView iv_recruit;
    @BindView(R.id.cbTip)
    CheckBox cbTip;

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume, so the GPS check repeats each time the screen returns to the
        // foreground, not only on creation.
        LocationUtil.checkGps(mActivity);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("登录");
        ViewDataUtils.setTipTextColor(this, cbTip);
        btnLogin.setOnClickListener(this);
        // The button starts unclickable; only textChanged switches it back, through
        // setButtonClickableStyle.
        btnLogin.setClickable(false);
        iv_recruit.setOnClickListener(this);
        tvForgotPsd.setOnClickListener(this);
        edUserName.addTextChangedListener(new CustomTextWatcher(edUserName));
        edPassword.addTextChangedListener(new CustomTextWatcher(edPassword));
        // Runs after both watchers are attached, so setting a prefilled account also fires
        // afterTextChanged and reruns textChanged.
        saveLastUserName();
        mPresenter.selectVersion(REQUEST_KEY, this);
        LocationUtil.checkLocationPermissions(this);
        // The agreement box is part of the login condition, so toggling it reruns the same check
        // as typing.
        cbTip.setOnCheckedChangeListener((buttonView, isChecked) -> textChanged());
    }

    private void saveLastUserName() {
        // The stored value is cast to String; if it is empty or missing, the field stays blank.
        String userName = (String) SpUtil.getSpValue("mobile_no");
        if (!TextUtils.isEmpty(userName)) {
            edUserName.setText(userName);
            // Puts the cursor after the prefilled text.
            edUserName.setSelection(edUserName.length());
        }
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLogin:
                // The account is trimmed, but the password is passed exactly as typed, spaces
                // included.
                String userName = edUserName.getText().toString().trim();
                String password = edPassword.getText().toString();
                // Same 11-character minimum as textChanged. The password length is enforced only
                // by that button gating.
                if (userName.length() < 11) {
                    showToast("请输入手机号/平台编号");
                    return;
                }
                mPresenter.login(userName, password, REQUEST_KEY);
                break;

            case R.id.iv_recruit:
                //招聘页面
                Intent intent = new Intent(mActivity, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                String url = "https://portal.example/platformworker//index.html";
                bundle.putString("url", url);
                intent.putExtras(bundle);
                readyGo(BaseWebActivity.class, bundle);
                break;

            case R.id.tvForgotPsd:
                //忘记密码
                readyGo(ForgotPwdOneActivity.class);
                break;
        }
    }

    @Override
    public void intentHome() {

        readyGo(HomeActivity.class);
        // Finishing removes the login screen, so going back from home does not land here.
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * Attached to both input fields; the stored field is never read, and each edit just reruns
     * textChanged.
     */
    private class CustomTextWatcher implements TextWatcher {

        EditText EditId = null;

        public CustomTextWatcher(EditText mEditId) {
            this.EditId = mEditId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            textChanged();
        }
    }


    /**
     * 账号、密码长度及协议勾选均满足时才允许登录
     */
    private void textChanged() {
        int editText1 = edUserName.getText().toString().trim().length();
        int editText2 = edPassword.getText().toString().length();

        // Example: an 11-character account with a 5-character password keeps the button off. With
        // 6 characters and the box ticked it turns on; at 17 characters it turns off again.
        if (editText1 >= 11 && editText2 >= 6 && editText2 <= 16 && cbTip.isChecked()) {
            ViewDataUtils.setButtonClickableStyle(btnLogin, true);
        } else {
            ViewDataUtils.setButtonClickableStyle(btnLogin, false);
        }
    }
}
