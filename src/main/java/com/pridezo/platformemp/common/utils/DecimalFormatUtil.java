package com.pridezo.platformemp.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text with two decimals.
 */
public class DecimalFormatUtil {

    /**
     * Rounds half up to two decimals, e.g. 12.345 gives "12.35" and 3 gives "3.00"; null gives
     * "0.00".
     */
    public static String keepTwoDecimal(Double value) {
        if (value == null) {
            return "0.00";
        }
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
