/*
 * Encodes a string as UTF-8 form data, where a space becomes + and reserved characters become %XX
 * escapes.
 */
package com.nd.edu.router.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) the target page a router link carries.
 */
public final class UrlEncodeUtil {

    private UrlEncodeUtil() {
    }

    public static String encode(String value) {
        // Null becomes an empty string; if UTF-8 were unsupported, the raw value would be returned
        // unencoded.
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
