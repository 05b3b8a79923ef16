package com.nd.module_collections.ui.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links inside favorite texts (web addresses, phone numbers, component pages, microblog
 * mentions written "[@name](uid)") and the page and query parts of event links.
 */
public final class UrlUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;
    public static final Pattern PHONE_URL = Pattern.compile("(?<!\\d)(?:1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");
    public static final Pattern COMPONENT_URL = Pattern.compile("cmp://[^\\s]+");
    public static final Pattern MICROBLOG_URL = Pattern.compile("\\[@([^\\]]+)\\]\\((\\d+)\\)");
    public static final Pattern ALL_PATTERN_URL = Pattern.compile(MICROBLOG_URL.pattern() + "|"
            + COMPONENT_URL.pattern() + "|" + WEB_URL.pattern() + "|" + PHONE_URL.pattern());

    private UrlUtils() {
    }

    public static boolean isUrl(String text) {
        return text != null && WEB_URL.matcher(text).matches() && !isPhone(text);
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE_URL.matcher(text).matches();
    }

    /** A fixed-line number: an area code starting with 0, no dash. */
    public static boolean isTelPhone(String text) {
        return text != null && text.matches("0\\d{9,11}");
    }

    public static boolean isComponent(String text) {
        return text != null && COMPONENT_URL.matcher(text).matches();
    }

    public static boolean isMicroblog(String text) {
        return text != null && MICROBLOG_URL.matcher(text).matches();
    }

    /** "@name" of a microblog mention; null when the text is none. */
    public static String getMicroblogName(String text) {
        Matcher matcher = text == null ? null : MICROBLOG_URL.matcher(text);
        return matcher != null && matcher.matches() ? "@" + matcher.group(1) : null;
    }

    /** The user id of a microblog mention; null when the text is none. */
    public static String getMicroblogAccount(String text) {
        Matcher matcher = text == null ? null : MICROBLOG_URL.matcher(text);
        return matcher != null && matcher.matches() ? matcher.group(2) : null;
    }

    /** The address with "http://" in front when it has no scheme. */
    public static String makeUrl(String url) {
        if (url == null || url.toLowerCase(Locale.US).matches("^[a-z][a-z0-9+.-]*://.*")) {
            return url;
        }
        return "http://" + url;
    }

    /** The page of a link: "name" of "event://name?a=1". */
    public static String UrlPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String page = url;
        int scheme = page.indexOf("://");
        if (scheme >= 0) {
            page = page.substring(scheme + 3);
        }
        int query = page.indexOf('?');
        return query >= 0 ? page.substring(0, query) : page;
    }

    /** The query parameters of a link, as given (not decoded). */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return params;
        }
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
