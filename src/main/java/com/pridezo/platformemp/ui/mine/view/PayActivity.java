/*
 * Loads a fee for the scacId passed in the bundle, shows its title, amount and payment modes, and
 * submits a wx payment. initViewsAndEvents shows loading and calls
 * PayPresenter.cashPledgeAnnualFee, and the presenter answers through the PayAView methods.
 * Confirm calls wxPaySubmit with the loaded seaprId, and a returned ArouseSDKParam is passed to
 * WeixinConstants.sendPayReq. The outcome arrives later as an EventBus event: code 10 closes the
 * screen and 11 toasts a failure.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.R;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.adapter.PayAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ArouseSDKParam;
import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;
import com.pridezo.platformemp.common.constants.WeixinConstants;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.ListViewForScrollView;
import com.pridezo.platformemp.enums.PayState;
import com.pridezo.platformemp.ui.mine.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付
 */
public class PayActivity extends BaseActivity<PayAView, PayPresenter> implements PayAView {
    @BindView(com.pridezo.platformemp.R.id.loadingTargetView)
    LinearLayout loadingTargetView;
    @BindView(com.pridezo.platformemp.R.id.tvMoney)
    TextView tvMoney;
    @BindView(com.pridezo.platformemp.R.id.lvPaymentMethods)
    ListViewForScrollView lvPaymentMethods;
    /**
     * This id comes from com.pridezo.lib.R, unlike the others; onClick and the binding use the same R
     * class.
     */
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    private PayAdapter payAdapter;

    /**
     * 0 stands for the wx mode, the only one onClick acts on, and btnConfirmClickStyle treats -1
     * as nothing selected.
     */
    private int selectedIndex = 0;
    //展示数据
    private Pay4CashPledgeAndAnnualFeeResultVO resultVO;

    /**
     * Sent with every cashPledgeAnnualFee request, including retries from the error view.
     */
    private String scacId;

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.pridezo.platformemp.R.layout.activity_pay;
    }

    @Override
    protected View getLoadingTargetView() {
        return loadingTargetView;
    }

    @Override
    protected boolean needBindEventBus() {
        // Registering for events is what lets hasEventComing receive the payment result codes.
        return true;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        scacId = bundle.getString("scacId");
    }

    @Override
    protected void initViewsAndEvents() {
        btnConfirm.setOnClickListener(this);

        //支付方式列表适配器
        payAdapter = new PayAdapter(mActivity, new PayAdapter.MOnClick() {
            @Override
            public void wxPay() {
                selectedIndex = 0;
                btnConfirmClickStyle();
            }
        });
        lvPaymentMethods.setAdapter(payAdapter);
        // The loading view stays up until one of the two fee callbacks calls refreshView.
        showLoading();
        mPresenter.cashPledgeAnnualFee(REQUEST_KEY, scacId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnConfirm://确定按钮
                // Confirm does nothing until the fee details have loaded, because seaprId comes
                // from resultVO.
                if (selectedIndex == 0 && resultVO != null) {//微信支付
                    openprogress();
                    mPresenter.wxPaySubmit(mActivity, REQUEST_KEY, resultVO.seaprId);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void cashPledgeAnnualFeeSucceed(Pay4CashPledgeAndAnnualFeeResultVO seaprInfoVO) {
        // refreshView clears the loading state first; a null VO leaves the title, amount and list
        // unchanged.
        refreshView();
        resultVO = seaprInfoVO;
        if (resultVO != null) {
            setTitleString(resultVO.title);
            tvMoney.setText(getResources().getString(com.pridezo.platformemp.R.string.yuan) + " " + resultVO.payAmount);
            if (resultVO.payModes != null) {
                List<Pay4CashPledgeAndAnnualFeeResultVO.PayMode> payModes = new ArrayList<>();
                // payModes now refers to the same list as resultVO.payModes, so the loop marks
                // isSelect on the loaded VO itself, for every mode whose code equals
                // PayState.WX.code.
                payModes = resultVO.payModes;
                for (int i = 0; i < resultVO.payModes.size(); i++) {
                    if (resultVO.payModes.get(i).payModeCode.equals(PayState.WX.code)) {
                        payModes.get(i).isSelect = true;
                    }
                }
                payAdapter.addListBottom(payModes);
            } else {
                showToast("支付方式没有数据");
            }
        }
    }

    @Override
    public void cashPledgeAnnualFeeFail(String message) {
        refreshView();
        // The retry handler resets the view and repeats the same request with the same scacId.
        showError(message, v -> {
            refreshView();
            mPresenter.cashPledgeAnnualFee(REQUEST_KEY, scacId);
        });
    }

    @Override
    public void wxPaySubmitSucceed(ArouseSDKParam arouseSDKParam) {
        closeprogress();
        // Without SDK parameters there is nothing to launch, so only a toast is shown.
        if (arouseSDKParam != null) {
            WeixinConstants.sendPayReq(mActivity, arouseSDKParam);
        } else {
            showToast("提交支付订单接口异常");
        }
    }

    @Override
    public void wxPaySubmitFail(String message, int code) {
        closeprogress();
        // Error code 1001 opens a dialog whose button closes this screen and opens
        // MySkillActivity; any other code just toasts the message.
        if (code == 1001) {
            //提示去查看技能
            MyDialog.dialog1Btn(mActivity, message, "去查看", new MyDialog.Dialog1Listener() {
                @Override
                public void centerOnclick() {
                    finish();
                    readyGo(MySkillActivity.class);
                }

                @Override
                public void dismiss() {
                }
            });
        } else {
            showToast(message);
        }
    }

    /**
     * 确定按钮样式
     */
    private void btnConfirmClickStyle() {
        // The button is disabled when there are no modes or selectedIndex is -1, and enabled
        // otherwise.
        if (payAdapter.getList() == null || payAdapter.getList().size() == 0 || selectedIndex == -1) {
            ViewDataUtils.setButtonClickableStyle(btnConfirm, false);
        } else {//都选择了状态修改
            ViewDataUtils.setButtonClickableStyle(btnConfirm, true);
        }
    }

    @Override
    protected void hasEventComing(EventCenter center) {
        //支付成功
        switch (center.getEventCode()) {
            // Event code 10 closes the screen and 11 shows a failure toast; other codes are
            // ignored.
            case 10:
                finish();
                break;
            case 11:
                showToast("支付失败");
                break;
            default:
                break;
        }
    }
}
