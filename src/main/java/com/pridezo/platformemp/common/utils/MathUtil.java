package com.pridezo.platformemp.common.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic and plain (non-scientific) number text for amounts and counts.
 */
public class MathUtil {

    /**
     * A BigDecimal without trailing zeros and without exponent, e.g. 2.500 gives "2.5" and 1E+1
     * gives "10"; null gives "0".
     */
    public static String formatBigDecimal(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * The amount as plain text, never in scientific notation, e.g. 1.0E7 gives "10000000".
     */
    public static String formatMoney(double money) {
        return new BigDecimal(Double.toString(money)).toPlainString();
    }

    /**
     * value × count computed exactly in decimal (0.1 × 3 gives 0.3, not 0.30000000000000004).
     */
    public static double mul(Double value, Integer count) {
        if (value == null || count == null) {
            return 0;
        }
        return new BigDecimal(Double.toString(value)).multiply(new BigDecimal(count)).doubleValue();
    }
}
