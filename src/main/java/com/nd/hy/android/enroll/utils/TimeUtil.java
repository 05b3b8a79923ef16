package com.nd.hy.android.enroll.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the enroll module: the servers' ISO 8601 times read, and dates written for the screens.
 */
public final class TimeUtil {

    private static final String[] ISO_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private TimeUtil() {
    }

    /**
     * The date of an ISO 8601 time, or null when the text is empty or no such time.
     */
    public static Date isoToDate(String iso) {
        if (EnrollStringUtil.isEmpty(iso)) {
            return null;
        }
        for (String format : ISO_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(iso.trim());
            } catch (ParseException | IllegalArgumentException e) {
                // try the next form
            }
        }
        return null;
    }

    public static Date isoToDate2(String iso) {
        return isoToDate(iso);
    }

    /** A day: 2026-12-14. */
    public static String timeToSimpleStr(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** A day and minute: 2026-12-14 09:30. */
    public static String timeToSimpleStr2(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** A day and second: 2026-12-14 09:30:05. */
    public static String timeToSimpleStr3(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
