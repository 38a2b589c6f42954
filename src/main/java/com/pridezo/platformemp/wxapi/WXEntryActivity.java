/*
 * Receives WeChat SDK callbacks. onCreate creates and registers the API with the app id, then
 * passes the launching intent to handleIntent, which calls back onReq or onResp. onResp maps the
 * response error code to a success, cancel, denied or unknown message, shows it as a toast and
 * closes the activity.
 */
package com.pridezo.platformemp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调的入口Activity类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 校验签名
        api = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The switch's default branch means this initial 0 is always replaced before use.
        int stringResId = 0;
        //处理微信终端返回的结果
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringResId = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringResId = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringResId = R.string.errcode_deny;
                break;
            default:
                stringResId = R.string.errcode_unknown;
                break;
        }
        ToastUtils.getInstance().showToast(getString(stringResId));
        finish();
    }
}
