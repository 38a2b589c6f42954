package com.pridezo.platformemp.common.utils;

/**
 * Null-safe emptiness checks for text.
 */
public class StringUtils {

    /**
     * True for null and for "" only (blank text such as " " counts as not empty).
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
