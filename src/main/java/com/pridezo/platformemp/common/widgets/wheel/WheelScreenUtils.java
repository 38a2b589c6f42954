/*
 * Reads the display metrics from the context's resources on every call and returns the width or
 * height in pixels; nothing is cached.
 */
package com.pridezo.platformemp.common.widgets.wheel;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for sizing the wheel popups.
 */
public class WheelScreenUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private WheelScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
