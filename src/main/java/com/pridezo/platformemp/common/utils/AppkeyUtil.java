package com.pridezo.platformemp.common.utils;

import com.pridezo.platformemp.common.constants.Constants;

/**
 * The key the app sends in the App-Key header of its requests and web pages.
 */
public class AppkeyUtil {

    public static String getAppKey() {
        return Constants.EMP_KEY;
    }
}
