/*
 * Parses decimal strings into long or int and falls back to 0 whenever parsing fails.
 */
package com.nd.android.im.remindview.utils;

public class StringUtils {

    /**
     * Any failure yields 0, whether from null, non-numeric text such as "12a", or a value out of
     * range. "42" gives 42. A genuine "0" cannot be told apart from a failure.
     */
    public static long getLong(String value){
        long result=0;
        try {
            result=Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(String value){
        int result=0;
        try {
            result=Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }
}
