package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pridezo.platformemp.R;

/**
 * When the service address screen gets no location fix: asks the worker to allow location in the
 * app's settings. requestResult gets GO_SETUP when the settings page was opened, CANCEL when the
 * worker declined; either way the screen goes on with the location it had.
 */
public class ServiceLocationUtil {

    public static final int GO_SETUP = 1;
    public static final int CANCEL = 2;

    public static void goSetup(final Activity activity, final RequestListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MyDialog.dialog2Btn(activity, activity.getString(R.string.utils_location_setup),
                activity.getString(R.string.utils_cancel), activity.getString(R.string.utils_go_setup),
                new MyDialog.Dialog2Listener() {
                    @Override
                    public void dismiss() {
                        result(listener, CANCEL);
                    }

                    @Override
                    public void leftOnclick() {
                        result(listener, CANCEL);
                    }

                    @Override
                    public void rightOnclick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        result(listener, GO_SETUP);
                    }
                });
    }

    private static void result(RequestListener listener, int result) {
        if (listener != null) {
            listener.requestResult(result);
        }
    }

    public interface RequestListener {
        void requestResult(int result);
    }
}
