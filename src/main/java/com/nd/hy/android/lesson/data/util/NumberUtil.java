/*
 * Converts a loosely typed value into double, long or int. Strings are parsed, a Number is
 * converted by its own xxxValue method, and anything else throws NumberFormatException.
 */
package com.nd.hy.android.lesson.data.util;

import com.nd.sdp.imapp.fix.Hack;

public class NumberUtil {

    public NumberUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static double toDouble(Object object) throws NumberFormatException {
        if (object instanceof String) {
            // A bad string such as "abc" makes Double.valueOf throw NumberFormatException, which
            // propagates.
            return Double.valueOf((String) object);
        } else if (object instanceof Number) {
                return ((Number) object).doubleValue();
        }
        // Reached for null and for every other type, since instanceof is false for null.
        throw new NumberFormatException();
    }

    public static long toLong(Object object) throws NumberFormatException {
        if (object instanceof String) {
            // Long.valueOf rejects decimals: "3.5" throws, while a Double 3.5 becomes 3 on the
            // next branch.
            return Long.valueOf((String) object);
        } else if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        throw new NumberFormatException();
    }

    public static int toInt(Object object) throws NumberFormatException {
        if (object instanceof String) {
            return Integer.valueOf((String) object);
        } else if (object instanceof Number) {
            // intValue truncates silently: a Long 4294967297 becomes 1.
            return ((Number) object).intValue();
        }
        throw new NumberFormatException();
    }

}
