package com.nd.module_im.common.utils;

import android.net.Uri;
import android.util.Patterns;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Web links in texts and query strings of the IM module's links.
 */
public final class UrlUtils {
    /** A web address in a text (the platform's pattern). */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    /** A phone number in a text: mobile (11 digits, 1…), or fixed line (area code, dash, 7–8 digits). */
    public static final Pattern PHONE_URL = Pattern.compile("(?<!\\d)(?:1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    /** A web address or a phone number in a text. */
    public static final Pattern ALL_PATTERN_URL = Pattern.compile(WEB_URL.pattern() + "|" + PHONE_URL.pattern());

    private static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;

    private UrlUtils() {
    }

    /** Whether the whole text is a web address. */
    public static boolean isUrl(String text) {
        return text != null && WEB_URL.matcher(text).matches() && !isPhone(text);
    }

    /** Whether the whole text is a phone number. */
    public static boolean isPhone(String text) {
        return text != null && PHONE_URL.matcher(text).matches();
    }

    /** Whether the whole text is a fixed-line number (digits with an area code starting with 0). */
    public static boolean isTelPhone(String text) {
        return text != null && text.matches("0\\d{9,11}");
    }

    /** Whether the text is an email address (a "mailto:" prefix allowed). */
    public static boolean isEmailAddress(String text) {
        if (text == null) {
            return false;
        }
        String address = text.startsWith("mailto:") ? text.substring("mailto:".length()) : text;
        return EMAIL.matcher(address).matches();
    }

    /** The address with "http://" in front when it has no scheme. */
    public static String makeUrl(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.toLowerCase(java.util.Locale.US);
        if (lower.matches("^[a-z][a-z0-9+.-]*://.*")) {
            return url;
        }
        return "http://" + url;
    }

    /** "k1=v1&amp;k2=v2" of the map, each key and value encoded; null values are left out. */
    public static String getUrlParamsByMap(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }
}
