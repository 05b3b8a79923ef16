package com.nd.hy.android.e.train.certification.library.utils;

import java.math.BigDecimal;

public class NumberUtil {

    /** The score rounded half up to at most scale decimals, without trailing zeros (85.50 -> "85.5"). */
    public static String decimalFormatScore(double score, int scale) {
        return new BigDecimal(String.valueOf(score)).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
