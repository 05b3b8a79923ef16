/*
 * Parses strings to long or int and returns 0 instead of throwing on null or malformed input, so a
 * real 0 cannot be told apart from a failed parse.
 */
package com.nd.sdp.im.rich_msg_img_target;

import com.nd.sdp.imapp.fix.Hack;

public final class StringUtils {
    public StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getLong(String value) {
        long data = 0;
        try {
            data = Long.parseLong(value);
        } catch (Exception e) {

        }
        return data;
    }

    public static int getInt(String value) {
        int data = 0;
        try {
            data = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return data;
    }
}
