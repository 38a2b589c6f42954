package com.pridezo.platformemp.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CheckUtil {

    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whether the text is a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile).matches();
    }
}
