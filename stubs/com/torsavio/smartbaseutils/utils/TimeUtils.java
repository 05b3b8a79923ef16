// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: times of the live modules: the server's ISO times ("yyyy-MM-dd'T'HH:mm:ss.SSSz") read and shown.
package com.torsavio.smartbaseutils.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the live modules: the server's ISO times ("yyyy-MM-dd'T'HH:mm:ss.SSSz") read and shown.
 */
public final class TimeUtils {

    public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

    private TimeUtils() {
    }

    /** The time as a date. */
    public static Date stringToDate(String time, String pattern) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            throw new ParseException("no time", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(normalizeZone(time, pattern));
    }

    /** Milliseconds of the time. */
    public static long getMillis(String time, String pattern) throws ParseException {
        return stringToDate(time, pattern).getTime();
    }

    /** Milliseconds of a server time, 0 when it is empty or does not read. */
    private static long millisOrZero(String isoTime) {
        try {
            return getMillis(isoTime, ISO_PATTERN);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String millasToDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "MM-dd HH:mm" of the day (with the year when it is not this year). */
    public static String getFriendlyDate(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return millasToDate(millis, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /** {@link #getFriendlyDate(long)} of a server time. */
    public static String getAppFriendlyDate(String isoTime) {
        long millis = millisOrZero(isoTime);
        return millis == 0 ? "" : getFriendlyDate(millis);
    }

    /** A server time for a list row: with the year, or month and day only. */
    public static String getLiveBeginTime(boolean withYear, String isoTime) throws ParseException {
        return millasToDate(getMillis(isoTime, ISO_PATTERN), withYear ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm");
    }

    /** A duration in milliseconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String millis2TimeString(long millis) {
        return second2String(millis / 1000);
    }

    /** A duration in seconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String second2String(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = s % 3600 / 60;
        long rest = s % 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, rest);
    }

    /** Java reads a zone "+0800" or "+08:00" with 'z' only as "GMT+08:00"; "Z" is UTC. */
    private static String normalizeZone(String time, String pattern) {
        if (!pattern.endsWith("z")) {
            return time;
        }
        if (time.endsWith("Z")) {
            return time.substring(0, time.length() - 1) + "GMT+00:00";
        }
        int sign = Math.max(time.lastIndexOf('+'), time.lastIndexOf('-'));
        if (sign > time.indexOf('T') && !time.contains("GMT")) {
            String zone = time.substring(sign + 1).replace(":", "");
            if (zone.length() == 4) {
                return time.substring(0, sign) + "GMT" + time.charAt(sign) + zone.substring(0, 2) + ":" + zone.substring(2);
            }
        }
        return time;
    }
}
