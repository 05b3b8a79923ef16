/*
 * Turns a server timestamp into display text: each server pattern is tried in order, the first
 * that parses wins, and its date is printed again with the caller's pattern in the device locale.
 * Fresh SimpleDateFormat instances on each call keep calls independent, since that class is not
 * thread-safe.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The servers' times (ISO 8601, e.g. 2026-12-14T10:30:00.000+0800) as the pages show them.
 */
public class TimeFormat {

    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    public static String formatToYmdhms(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatToYmdhm(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static String format(String time, String pattern) {
        // Null or empty input gives an empty string rather than an exception.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Fullest pattern first: parse accepts a leading match and ignores trailing text, so the
        // zone-less pattern would also take a string with millis and offset but drop the offset.
        // Unparseable input comes back unchanged.
        for (String serverFormat : SERVER_FORMATS) {
            try {
                Date date = new SimpleDateFormat(serverFormat, Locale.US).parse(time);
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return time;
    }
}
