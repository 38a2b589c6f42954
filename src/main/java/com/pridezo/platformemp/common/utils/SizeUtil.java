package com.pridezo.platformemp.common.utils;

import android.content.res.Resources;

/**
 * Pixel sizes for dp values given as whole numbers.
 */
public class SizeUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
