package com.nd.sdp.social3.activitypro.helper;

/**
 * 字符串工具
 */
public class StringUtil {

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, the empty string and text of only blank characters. */
    public static boolean isCharEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
