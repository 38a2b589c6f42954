package com.pridezo.platformemp.keepalive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridezo.platformemp.keepalive.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * Keep-alive while the screen is off: startActivity opens the one-pixel SinglePixelActivity (a
 * process with a screen in front is kept), finishActivity closes it when the screen comes on.
 */
public class ScreenManager {

    private static ScreenManager sInstance;

    private final Context context;
    private WeakReference<Activity> pixelActivity;

    private ScreenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenManager getScreenManagerInstance(Context context) {
        // one per application (a new one when the application is another, as in tests)
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new ScreenManager(context);
        }
        return sInstance;
    }

    /**
     * Called by SinglePixelActivity when it is created.
     */
    public void setSingleActivity(Activity activity) {
        pixelActivity = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishActivity() {
        Activity activity = pixelActivity == null ? null : pixelActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        pixelActivity = null;
    }
}
