package com.pridezo.platformemp.common.utils;

import android.app.Activity;

/**
 * Runs work on the UI thread of an activity that is still alive.
 */
public class ThreadUtil {

    /**
     * Does nothing when the activity is null or finishing.
     */
    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity == null || activity.isFinishing() || runnable == null) {
            return;
        }
        activity.runOnUiThread(runnable);
    }
}
