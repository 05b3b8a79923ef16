/*
 * Formats scores for display and converts loosely typed values to numbers, mapping anything that
 * cannot be read to 0.
 */
package com.nd.ele.android.exp.core.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 分数显示与数值转换
 */
public class NumberUtil {

    /**
     * 分数保留至多 scale 位小数，去掉末尾的 0（如 90.50 -> 90.5，90.0 -> 90）
     */
    public static String decimalFormatScore(double score, int scale) {
        // Going through String.valueOf avoids the binary expansion of the double; for example,
        // 90.456 at scale 2 rounds HALF_UP to 90.46, and a negative scale counts as 0.
        BigDecimal value = new BigDecimal(String.valueOf(score)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
        value = value.stripTrailingZeros();
        // stripTrailingZeros turns 100.0 into 1E+2 with scale -2, and resetting the scale to 0
        // gives "100".
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    /**
     * 任意值（数字或数字文本）转 double，无法转换时为 0
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(Object value) {
        // The cast truncates toward zero, so "3.9" gives 3, and values beyond the int range are
        // clamped.
        return (int) toDouble(value);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            // Numbers use longValue directly, so large longs keep every digit; text still goes
            // through double.
            return ((Number) value).longValue();
        }
        return (long) toDouble(value);
    }
}
