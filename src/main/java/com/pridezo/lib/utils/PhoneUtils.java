/*
 * Opens the system dialer with a number filled in. ACTION_DIAL only prepares the call, so the user
 * still has to place it.
 */
package com.pridezo.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 跳转拨号界面
 */
public class PhoneUtils {

    /**
     * @param context
     * @param phone 调用系统的拨号服务实现呼叫的方法
     */
    public static void call(Context context, String phone){
        if(TextUtils.isEmpty(phone)){
            return ;
        }
        // Only an all-digit string passes after trimming, so input with a leading +, dashes or
        // inner spaces is ignored without any message.
        if(!phone.trim().matches("\\d+")){
            return;
        }
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        context.startActivity(intent);
    }
    /**
     * @param context
     * @param url 调用系统的拨号服务实现呼叫的方法
     */
    public static void webViewCall(Context context, String url){
        if(TextUtils.isEmpty(url)){
            return ;
        }
        // Unlike call, no tel: prefix is added and no digit check is made, so url must already be
        // a complete URI such as tel:123.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(url.trim()));
        context.startActivity(intent);
    }
}
