package com.nd.hy.android.refactor.elearning.carlibrary.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) the values a card template's script puts in a link.
 */
public final class UrlEncodeUtil {

    private UrlEncodeUtil() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
