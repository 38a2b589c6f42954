// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi;

import android.content.Context;

/**
 * SDK start-up hook. The stand-in map, search and location classes need no set-up, so
 * initialize only checks its argument.
 */
public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
    }
}
