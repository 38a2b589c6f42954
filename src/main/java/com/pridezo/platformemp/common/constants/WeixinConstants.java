/*
 * Holds the WeChat app id and builds a pay request for the WeChat SDK from an ArouseSDKParam, then
 * sends it.
 */
package com.pridezo.platformemp.common.constants;

import android.content.Context;

import com.pridezo.platformemp.bean.ArouseSDKParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * weixin keys
 */

public class WeixinConstants {

    /**
     * app id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void sendPayReq(Context context, ArouseSDKParam rep){
        // The API is created with a null app id and then registered with rep's appid, so the id in
        // use comes from rep, not from APP_ID. Registration happens before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(rep.getAppid());
        PayReq req = new PayReq();
        req.appId = rep.getAppid();
        req.partnerId = rep.getPartnerid();
        req.prepayId = rep.getPrepayid();
        req.nonceStr = rep.getNoncestr();
        req.timeStamp = rep.getTimestamp();
        req.packageValue = rep.getPackageX();
        req.sign = rep.getSign();
        api.sendReq(req);
    }

}
