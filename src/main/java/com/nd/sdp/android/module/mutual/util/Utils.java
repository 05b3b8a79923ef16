/*
 * URL-encodes text as UTF-8; if that encoding were rejected, the stack trace is printed and an
 * empty string is returned.
 */
package com.nd.sdp.android.module.mutual.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
    public static String baseEncode(String input) {
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

}
