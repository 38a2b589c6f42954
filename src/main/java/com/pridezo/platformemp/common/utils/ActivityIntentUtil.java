package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens from places that are no BaseActivity (adapters, dialogs, managers): the same
 * readyGo / readyGoForResult as BaseActivity offers, for any Context.
 */
public class ActivityIntentUtil {

    public static void readyGo(Context context, Class<?> clazz) {
        readyGo(context, clazz, null);
    }

    public static void readyGo(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is no Activity (e.g. the application) needs a new task to start a screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to the activity the context is; a context that is no Activity cannot
     * receive one, so the screen is then only opened.
     */
    public static void readyGoForResult(Context context, Class<?> clazz, int requestCode, Bundle bundle) {
        if (!(context instanceof Activity)) {
            readyGo(context, clazz, bundle);
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
