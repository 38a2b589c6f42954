/*
 * Gates calls process-wide: noMoreCallBack returns true and records the time only when at least
 * 1000 ms have passed since the last true result, so the very first call always passes.
 */
package com.pridezo.lib.utils;

public class NoMoreCallBackUtill {
    private static final int MIN_CALLBACK_DELAY_TIME = 1000;
    private static long lastCallbackTime;

    public static boolean noMoreCallBack() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastCallbackTime) >= MIN_CALLBACK_DELAY_TIME) {
            lastCallbackTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
