package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Window measurements.
 */
public class WUtil {

    /**
     * Height in pixels of the navigation bar the activity's window shows: the difference between
     * the real display height and the height the window may use; 0 without a navigation bar.
     */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        if (real.heightPixels <= usable.heightPixels) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : real.heightPixels - usable.heightPixels;
    }
}
