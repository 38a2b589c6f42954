/*
 * Settings screen whose rows each send a click to the single onClick, which opens other screens,
 * web pages, dialogs, or presenter requests. At start it shows the stored speech setting in the
 * checkbox and asks SettingPresenter for the version state. The presenter answers through
 * initAppVersion, checkAppVersion and outLogin. The speech setting lives in SpUtil under
 * "isSpeech", as OPEN_SPEECH or CLOSE_SPEECH. The checkbox and that stored value only change when
 * the user confirms a dialog. Logout is only requested when the network check passes; its reply
 * clears login data and closes the screen with a result.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.NetStateUtil;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.pridezo.platformemp.common.utils.VersionUpdateUtil;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.presenter.SettingPresenter;

/**
 * Description : 设置
 */
public class SettingActivity extends BaseActivity<SettingView, SettingPresenter> implements SettingView {
    @BindView(R.id.rlUpdatePws)
    RelativeLayout rlUpdatePws;
    @BindView(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tvVersionUpdate)
    TextView tvVersionUpdate;
    @BindView(R.id.imgNewVersionUpdate)
    ImageView imgNewVersionUpdate;
    @BindView(R.id.rlVersionUpdate)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.tvExitLogin)
    TextView tvExitLogin;
    @BindView(R.id.cbIsSpeech)
    CheckBox cbIsSpeech;
    @BindView(R.id.llSpeech)
    LinearLayout llSpeech;
    @BindView(R.id.rlUserServicesAgreement)
    RelativeLayout rlUserServicesAgreement;
    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rlEtSafe)
    RelativeLayout rlEtSafe;
    /**
     * Cached copy of the stored speech flag, refreshed from SpUtil by initSpeech before every
     * toggle.
     */
    private String isSpeech = OPEN_SPEECH;

    /**
     * Static fields are set when the class loads, before any instance field, so isSpeech above can
     * start from OPEN_SPEECH even though it is declared first.
     */
    public static String CLOSE_SPEECH = "0"; //关闭
    public static String OPEN_SPEECH = "1"; //开启


    @Override
    protected void initViewsAndEvents() {
        setTitleString("设置");
        initSpeech();
        rlFeedback.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);
        rlUpdatePws.setOnClickListener(this);
        llSpeech.setOnClickListener(this);
        rlUserServicesAgreement.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
        rlEtSafe.setOnClickListener(this);
        // Sends the version request after the listeners are set; its answer arrives later in
        // initAppVersion.
        selectVersion();

    }

    private void initSpeech() {
        // An absent or empty stored value counts as on. A stored value other than "0" or "1"
        // leaves the checkbox as the layout set it.
        isSpeech = (String) SpUtil.getSpValue("isSpeech");
        if (TextUtils.isEmpty(isSpeech)) {
            isSpeech = OPEN_SPEECH;
        }

        if (OPEN_SPEECH.equals(isSpeech)) {
            cbIsSpeech.setChecked(true);
        } else {
            if (CLOSE_SPEECH.equals(isSpeech)) {
                cbIsSpeech.setChecked(false);
            }
        }
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    private void selectVersion() {
        mPresenter.initAppVersion(REQUEST_KEY);
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        // Lets the base class handle the click first; ids not listed below do nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlUpdatePws:   //修改流程
                readyGo(ModifyPwdOneActivity.class);
                break;
            case R.id.rlVersionUpdate:  //版本更新
                mPresenter.checkAppVersion(REQUEST_KEY);
                break;
            case R.id.tvExitLogin:
                exit();
                break;
            case R.id.rlFeedback:   //意见反馈
                readyGo(SuggestActivity.class);
                break;
            case R.id.rlAboutUs:   //关于
                readyGo(AboutUsActivity.class);
                break;
            case R.id.llSpeech:
                // Re-reads storage so that the dialog offers the opposite of the saved state
                // rather than a stale cached value.
                initSpeech();
                if (OPEN_SPEECH.equals(isSpeech)) {
                    MyDialog.dialog2Btn(SettingActivity.this, "确定关闭语音播报吗？", "取消", "确定", new MyDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick() {
                            // Only the confirm button changes anything, and it updates the
                            // checkbox and the stored flag together. Cancel and dismiss leave both
                            // as they were.
                            cbIsSpeech.setChecked(false);
                            SpUtil.setSpValue("isSpeech", CLOSE_SPEECH);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                } else {
                    // A stored value other than "0" or "1" opens no dialog.
                    if (CLOSE_SPEECH.equals(isSpeech)) {
                        MyDialog.dialog2Btn(SettingActivity.this, "确定开启语音播报吗？", "取消", "确定", new MyDialog.Dialog2Listener() {
                            @Override
                            public void leftOnclick() {

                            }

                            @Override
                            public void rightOnclick() {
                                cbIsSpeech.setChecked(true);
                                SpUtil.setSpValue("isSpeech", OPEN_SPEECH);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                }
                break;
            case R.id.rlUserServicesAgreement:  //用户服务协议
                ViewDataUtils.intentAgreeUrlWebView(mActivity);
                break;
            case R.id.rlPrivacyPolicy:  //隐私协议
                ViewDataUtils.privacyAgreementWebView(mActivity);
                break;
            case R.id.rlEtSafe:
                ViewDataUtils.intentWebView(mActivity, "https://www.etsafe.cn/eid/agreement.html");

                break;
        }
    }

    private void exit() {
        // When the network check fails, only a toast is shown and no logout request is sent.
        if (NetStateUtil.checkNet()) {
            empLogout();
            return;
        }
        ToastUtils.getInstance().showToast("网络不给力，请检查网络");
    }


    private void empLogout() {
        mPresenter.outLogin(REQUEST_KEY);
    }


    @Override
    public void openprogress() {
        CustomProgress.openprogress(SettingActivity.this);
    }

    @Override
    public void closeprogress() {
        CustomProgress.closeprogress();
    }

    /**
     * When haveNew is "1", shows the label and the badge; for example, externalVersionNo "2.3.1"
     * gives "新版本2.3.1". Any other value hides both with INVISIBLE, which keeps their layout space.
     * A null bean leaves the views unchanged.
     */
    @Override
    public void initAppVersion(AppVersionBean bean) {
        if (bean != null) {
            if ("1".equals(bean.haveNew)) {
                tvVersionUpdate.setVisibility(View.VISIBLE);
                tvVersionUpdate.setText("新版本" + bean.externalVersionNo);
                imgNewVersionUpdate.setVisibility(View.VISIBLE);
            } else {
                tvVersionUpdate.setVisibility(View.INVISIBLE);
                imgNewVersionUpdate.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only "0" counts as up to date. Any other haveNew, null included, passes the bean to
     * VersionUpdateUtil. A null bean does nothing.
     */
    @Override
    public void checkAppVersion(AppVersionBean bean) {
        if (bean != null) {
            if ("0".equals(bean.haveNew)) { //0表示无新版本
                ToastUtils.getInstance().showToast("已经是最新版本");
            } else {
                VersionUpdateUtil.getInstance().setVersionUpdateLogic(SettingActivity.this, bean);
            }
        }
    }

    /**
     * Ignores msg. It clears the local login state, returns RESULT_OK with exitType 1 to the
     * caller, and finishes this screen. The intent names HomeActivity but is only delivered as the
     * result data.
     */
    @Override
    public void outLogin(String msg) {
        ViewDataUtils.loginOut();
        Intent backIntent = new Intent(SettingActivity.this, HomeActivity.class);
        backIntent.putExtra("exitType", 1);
        setResult(RESULT_OK, backIntent);
        this.finish();
    }

}
