package com.nd.ele.android.note.util;

import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Web addresses in a note's text: the pattern that finds them, and the address to open for one (with a scheme).
 */
public class UrlUtils {

    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /**
     * The address with "http://" put before it when it names no scheme.
     */
    public static String makeUrl(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtsp://")) {
            return url;
        }
        return "http://" + url;
    }
}
