package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridezo.platformemp.BaseApplication;

/**
 * Short toasts on the application context; a new message replaces the one still showing.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private static Context sContext;
    private Toast mToast;

    public static void init(BaseApplication application) {
        sContext = application.getApplicationContext();
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Shows msg; an empty message shows nothing.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context context = sContext != null ? sContext : BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
