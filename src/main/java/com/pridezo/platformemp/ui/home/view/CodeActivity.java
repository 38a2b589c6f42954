/*
 * Shows a QR code built from a passed URL, either as a payment collection code or as an evaluation
 * code, and polls the work order's status until the order moves on. initByBundle fills the fields
 * first. initViewsAndEvents then picks the title and visible views, saves and raises the screen
 * brightness, draws the QR image and starts a single-thread scheduler that queries
 * OrderDetailsManager at a fixed interval. The poll callbacks, the back button, system back and
 * the evaluation-screen links all leave by opening another order screen and finishing. onDestroy
 * stops the scheduler and puts the saved brightness and mode back.
 */
package com.pridezo.platformemp.ui.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.constants.Constants;
import com.pridezo.platformemp.common.utils.CreateQRBarCodeUtil;
import com.pridezo.platformemp.common.utils.DensityUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.ui.home.model.OrderDetailsManager;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 微信二维码界面
 */

public class CodeActivity extends BaseActivity {
    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;

    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @BindView(R.id.tvCredentialInfo)
    TextView tvCredentialInfo;

    @BindView(R.id.tvBackHome)
    TextView tvBackHome;

    @BindView(R.id.tvCheckOrder)
    TextView tvCheckOrder;

    @BindView(R.id.llEvaluationCodeView)
    LinearLayout llEvaluationCodeView;

    private String codeUrl;

    private String totalPayableMoney;

    private String workOrderId;

    private String workOrderNo;

    private int codeType;

    /**
     * These are the values of codeType read from the bundle. Any other value, including the 0
     * getInt returns when the key is absent, matches no case, so no title is set and the money
     * text and back button keep the visibility the layout gives them.
     */
    public static final int COLLECTION_CODE = 1;

    public static final int EVALUATION_CODE = 2;

    /**
     * When true, the screen is in order-creation mode: this overrides codeType for the layout and
     * sends back navigation to the foreman order details page.
     */
    private boolean isCreateOrderDetails;
    private boolean isShowBackBtn = true;

    private ScheduledExecutorService executorService;

    /**** 当前屏幕亮度*/
    private int currentScreenBrightness;

    /**** 当前屏幕亮度模式*/
    private int currentScreenMode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wechat_code;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        isCreateOrderDetails = bundle.getBoolean("createOrder", false);
        codeUrl = bundle.getString("codeUrl");
        totalPayableMoney = bundle.getString("totalPayableMoney");
        workOrderId = bundle.getString("workOrderId");
        workOrderNo = bundle.getString("workOrderNo");
        codeType = bundle.getInt("codeType");
        // Defaults to true, so the back button shows unless the caller passes false; the flag is
        // only read for evaluation codes.
        isShowBackBtn = bundle.getBoolean("isShowBackBtn",true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViewsAndEvents() {
        if (isCreateOrderDetails) {
            setTitleString("交易收款");
            tvCredentialInfo.setVisibility(View.VISIBLE);
            llEvaluationCodeView.setVisibility(View.GONE);
        } else {
            switch (codeType) {
                case COLLECTION_CODE:
                    setTitleString("收款码");
                    tvMoney.setVisibility(View.VISIBLE);
                    llEvaluationCodeView.setVisibility(View.GONE);
                    imgbtnBack.setVisibility(View.VISIBLE);
                    break;
                case EVALUATION_CODE:
                    setTitleString("评价码");
                    tvMoney.setVisibility(View.GONE);
                    if(isShowBackBtn){
                        imgbtnBack.setVisibility(View.VISIBLE);
                        llEvaluationCodeView.setVisibility(View.GONE);
                    }else{
                        imgbtnBack.setVisibility(View.GONE);
                        llEvaluationCodeView.setVisibility(View.VISIBLE);
                        tvBackHome.setOnClickListener(this);
                        tvCheckOrder.setOnClickListener(this);
                    }
                    break;
                default:
                    break;
            }
            tvCredentialInfo.setVisibility(View.GONE);
        }
        imgbtnBack.setOnClickListener(this);
        // Brightness and mode are read before they are changed below so onDestroy can restore the
        // user's values; reading them afterwards would restore the raised ones.
        currentScreenBrightness = ViewDataUtils.getScreenBrightness(this);
        // Falls back to manual mode when the system setting cannot be read.
        currentScreenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ViewDataUtils.setScreenMode(this, 0);
        //调高屏幕亮度
        ViewDataUtils.saveScreenBrightness(this, 200);
        // A null or empty URL is turned into an empty string before encoding; the image is 250dp
        // square, converted to pixels.
        imgQRCode.setImageBitmap(CreateQRBarCodeUtil.createQRImage(TextUtils.isEmpty(codeUrl) ? "" : codeUrl, DensityUtils.dip2px(250f), DensityUtils.dip2px(250f), null));
        tvMoney.setText(getString(R.string.yuan) + totalPayableMoney);
        //定时查询订单状态
        executorService = new ScheduledThreadPoolExecutor(1);
        // The executor must exist before this call because getOrderStatus schedules on it; the
        // first query runs at once, with no initial delay.
        getOrderStatus();
        ViewDataUtils.initWindow(this,R.color.color_2288e4);
    }


    /**
     * 查询订单状态
     */
    private void getOrderStatus() {
        //Timer periodic indefinitely
        executorService.scheduleAtFixedRate(() -> OrderDetailsManager.INSTANCE.getOrderStatus(
                REQUEST_KEY, workOrderId + "", new OrderDetailsManager.OrderStatusListener() {
                    // Each run requests the status for workOrderId every
                    // Constants.UPDATE_ORDER_STATE_INTERVAL_TIME milliseconds until onDestroy
                    // shuts the executor down. noComment acts only for collection codes, so an
                    // evaluation code keeps polling until completed arrives.
                    @Override
                    public void noComment() {

                        switch (codeType) {
                            case COLLECTION_CODE:
                                intentPaymentSuccessfulActivity();
                                break;
                        }

                    }

                    @Override
                    public void completed() {
                        // Completion leaves the screen for both code types: a collection code goes
                        // to the payment success page, and an evaluation code posts event code 1
                        // and returns to order details. An exception from this navigation is
                        // printed and caught, so the scheduled task keeps running.
                        try {
                            switch (codeType) {
                                case COLLECTION_CODE:
                                    intentPaymentSuccessfulActivity();
                                    break;
                                case EVALUATION_CODE:
                                    //跳转已完成页面
                                    EventBus.getDefault().post(new EventCenter<>(1));
                                    setResultFinish();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }), 0, Constants.UPDATE_ORDER_STATE_INTERVAL_TIME, TimeUnit.MILLISECONDS);
    }

    /**
     * 进入支付成功页
     */
    private void intentPaymentSuccessfulActivity() {
        // Only workOrderNo is passed to the success page, and finishing removes this QR screen
        // from the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("workOrderNo", workOrderNo);
        readyGo(PaymentSuccessfulActivity.class, bundle);
        finish();
    }


    @Override
    protected void onDestroy() {
        // shutdown stops future polls but lets a query that is already running finish; the null
        // check covers a destroy that happens before initViewsAndEvents created the executor.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        //设置之前的亮度
        ViewDataUtils.saveScreenBrightness(this, currentScreenBrightness);
        // Brightness is restored before the mode, the reverse of the order used in
        // initViewsAndEvents.
        ViewDataUtils.setScreenMode(this, currentScreenMode);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                setResultFinish();
                break;
            // tvBackHome and tvCheckOrder get this listener only in evaluation mode with the back
            // button hidden; back home posts the same event code 1 as a completed evaluation.
            case R.id.tvBackHome:
                //返回首页
                EventBus.getDefault().post(new EventCenter<>(1));
                finish();
                break;
            case R.id.tvCheckOrder:
                //查看工单
                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", workOrderNo);
                readyGo(OrderDetailsActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResultFinish();
    }

    /**
     * Shared exit for the back button, system back and a completed evaluation: order-creation mode
     * opens the foreman details page, otherwise the regular details page opens, and both are keyed
     * by workOrderNo.
     */
    private void setResultFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("workOrderNo", workOrderNo);
        if (isCreateOrderDetails) {
            readyGo(OrderDetailsForemanActivity.class, bundle);
        } else {
            readyGo(OrderDetailsActivity.class, bundle);
        }
        finish();
    }

}
