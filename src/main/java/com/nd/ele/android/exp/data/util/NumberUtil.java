/*
 * Converts a loosely typed value to double, long or int. A String is parsed and a Number is
 * converted through its own method. Anything else, null included, is rejected with a
 * NumberFormatException that carries no message. The three methods share no state and can be
 * called in any order.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数值判断
 */
public class NumberUtil {
    public NumberUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A String such as "1e3" parses to 1000.0, while an unparsable String makes Double.valueOf
     * throw NumberFormatException itself.
     */
    public static double toDouble(Object x) throws NumberFormatException {
        double dValue;
        if (x instanceof String) {
            dValue = Double.valueOf((String) x);
        } else if (x instanceof Number) {
            dValue = ((Number) x).doubleValue();
        } else {
            // case Boolean
            // case Date
            // case Object
            // case null
            throw new NumberFormatException();
        }
        return dValue;
    }

    public static long toLong(Object x) throws NumberFormatException {
        long lValue;
        if (x instanceof String) {
            lValue = Long.valueOf((String) x);
        } else if (x instanceof Number) {
            // A Number is truncated, so 3.9 becomes 3, but a String must be a plain integer, so
            // "3.9" throws.
            lValue = ((Number) x).longValue();
        } else {
            // case Boolean
            // case Date
            // case Object
            // case null
            throw new NumberFormatException();
        }
        return lValue;
    }

    public static int toInt(Object x) throws NumberFormatException {
        int lValue;
        if (x instanceof String) {
            lValue = Integer.valueOf((String) x);
        } else if (x instanceof Number) {
            lValue = ((Number) x).intValue();
        } else {
            // case Boolean
            // case Date
            // case Object
            // case null
            throw new NumberFormatException();
        }
        return lValue;
    }
}
