/*
 * Both methods go through Float.toString, so each float counts as its shortest decimal text before
 * exact BigDecimal arithmetic.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

import java.math.BigDecimal;

/**
 * Sums of amounts without float rounding slips (0.1 + 0.2 is 0.3).
 */
public class NumberUtils {

    public static float add(float value1, float value2) {
        return new BigDecimal(Float.toString(value1)).add(new BigDecimal(Float.toString(value2))).floatValue();
    }

    /**
     * A null argument throws from toString, and NaN throws from the BigDecimal constructor.
     */
    public static BigDecimal subtract(Float value1, Float value2) {
        return new BigDecimal(value1.toString()).subtract(new BigDecimal(value2.toString()));
    }
}
