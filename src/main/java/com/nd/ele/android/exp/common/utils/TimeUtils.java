/*
 * Parses server ISO-8601 times into Date, Calendar or milliseconds, and formats them back to ISO
 * text or to display patterns. isoToDate is the single parsing path: it normalizes the zone
 * suffix, tries four patterns in order from most to least specific, and returns null when none
 * fit. Every other method builds on it and maps that null to 0, null or an empty string.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务端 ISO-8601 时间（如 2019-07-22T10:00:00.000+0800）与毫秒、显示文本之间的转换
 */
public class TimeUtils {

    /**
     * Ordered so that a time with milliseconds and a zone is tried first; the last two patterns
     * carry no zone and are read in the device's default zone.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    /**
     * ISO 时间转毫秒；为空或无法解析时返回 0
     */
    public static long formatLong(String isoTime) {
        Date date = isoToDate(isoTime);
        return date == null ? 0 : date.getTime();
    }

    public static Date isoToDate(String isoTime) {
        // Null or empty input gives null without trying any pattern.
        if (TextUtils.isEmpty(isoTime)) {
            return null;
        }
        // "+08:00" -> "+0800", "Z" -> "+0000"
        String value = isoTime.trim();
        // A trailing Z means UTC. It becomes +0000 because the Z letter in SimpleDateFormat
        // expects a numeric offset.
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        } else if (value.length() > 6 && value.charAt(value.length() - 3) == ':'
                && (value.charAt(value.length() - 6) == '+' || value.charAt(value.length() - 6) == '-')) {
            // A colon offset loses its colon, so +08:00 becomes +0800 to match the Z letter; the
            // length check keeps short strings from indexing before their start.
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        for (String pattern : ISO_PATTERNS) {
            try {
                // A new formatter is made for each attempt, since SimpleDateFormat is not
                // thread-safe and these methods are static.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        // No pattern matched, so callers fall back to their empty result.
        return null;
    }

    public static Calendar isoToCalendar(String isoTime) {
        Date date = isoToDate(isoTime);
        if (date == null) {
            return null;
        }
        // The calendar uses the default zone and locale; only its instant comes from the parsed
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String toISO8601(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERNS[0], Locale.US);
        // Output uses the first pattern in the device's zone, so it ends with an offset such as
        // +0800 and parses back through isoToDate.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    public static String isoToDateString(String isoTime) {
        return format(isoTime, "yyyy-MM-dd HH:mm");
    }

    public static String dateToHhmmString(String isoTime) {
        return format(isoTime, "HH:mm");
    }

    public static String dateToMDhhmmString(String isoTime) {
        return format(isoTime, "MM-dd HH:mm");
    }

    public static String dateToYMDString(String isoTime) {
        return format(isoTime, "yyyy-MM-dd");
    }

    public static String dateToYMDhhmmString(String isoTime) {
        return format(isoTime, "yyyy-MM-dd HH:mm");
    }

    public static String dateToYMDhhmmssString(String isoTime) {
        return format(isoTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Shared by the display helpers. The result is in the device's zone and locale, and an
     * unparseable time gives an empty string rather than null.
     */
    private static String format(String isoTime, String pattern) {
        Date date = isoToDate(isoTime);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
