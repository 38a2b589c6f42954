package com.pridezo.platformemp.common.utils;

import android.text.TextUtils;

import com.pridezo.platformemp.common.constants.HttpConstants;

/**
 * Turns the image references the server sends (a stored image's summary/path, or already a full
 * address) into addresses to load: a relative reference is put under HttpConstants.IMAGE_HOST, a
 * full http(s) address is kept, and a missing one gives "".
 */
public class ImageUrlUtil {

    /**
     * Service and order photos.
     */
    public static String getImageUrl(String summary) {
        return toUrl(summary);
    }

    /**
     * Head portraits.
     */
    public static String getHeadImageUrl(String summary) {
        return toUrl(summary);
    }

    /**
     * Identity and certificate photos.
     */
    public static String getDeviceImageUrl(String summary) {
        return toUrl(summary);
    }

    /**
     * Example photos of the service items.
     */
    public static String getExampleUrl(String summary) {
        return toUrl(summary);
    }

    /**
     * The startup picture.
     */
    public static String getJzffImageUrl(String summary) {
        return toUrl(summary);
    }

    private static String toUrl(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        String lower = summary.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return summary;
        }
        String path = summary.startsWith("/") ? summary.substring(1) : summary;
        return HttpConstants.IMAGE_HOST + path;
    }
}
