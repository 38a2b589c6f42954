/*
 * Receives WeChat payment results. The SDK API is created when views initialize, and each
 * delivered intent, including ones arriving later through onNewIntent, goes to handleIntent.
 * onResp ignores anything that is not a pay response. Otherwise it posts an EventCenter event on
 * the default EventBus, with code 10 when errCode is 0 and 11 for any other errCode, then
 * finishes.
 */
package com.pridezo.platformemp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付返回
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void initViewsAndEvents() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest delivery before it
        // is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResp(BaseResp baseResp) {
        // For a null or non-pay response nothing is posted and the activity stays open.
        if (baseResp == null || baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (baseResp.errCode == 0) {
            EventBus.getDefault().post(new EventCenter<>(10));
            finish();
        } else {
            EventBus.getDefault().post(new EventCenter<>(11));
            finish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // No view is designated for loading states on this screen.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_result;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        // Opts out of the KitKat translucent styling the base activity can apply.
        return false;
    }

    /**
     * Required by the base class; this screen has no clickable views to handle.
     */
    @Override
    public void onClick(View view) {

    }
}
