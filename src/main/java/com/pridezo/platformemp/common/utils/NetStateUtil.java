package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridezo.platformemp.BaseApplication;

/**
 * Network state of the device.
 */
public class NetStateUtil {

    /**
     * Whether a network connection is up.
     */
    public static boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
