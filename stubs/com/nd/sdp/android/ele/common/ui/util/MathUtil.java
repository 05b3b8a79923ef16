/*
 * Stand-in for the e-learning common UI library's number helpers of the range filter: compares
 * typed numbers (an empty text is no limit) and puts a min/max pair in order.
 */
package com.nd.sdp.android.ele.common.ui.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Compares two numbers given as text; when either is empty or not a number they count as equal
     * (no limit to check).
     */
    public static int compareTo(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return 0;
        }
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Swaps the two values of a [min, max] pair when min is the larger. */
    public static void sortPrice(List<String> prices) {
        if (prices != null && prices.size() == 2 && compareTo(prices.get(0), prices.get(1)) > 0) {
            String min = prices.get(1);
            prices.set(1, prices.get(0));
            prices.set(0, min);
        }
    }
}
