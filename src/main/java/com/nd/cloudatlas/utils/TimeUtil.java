/*
 * Formats epoch milliseconds in the local time zone; format(0) in a UTC+8 zone gives "1970-01-01
 * 08:00:00.000".
 */
package com.nd.cloudatlas.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳格式化为 "yyyy-MM-dd HH:mm:ss.SSS"（本地时区）。
 */
public final class TimeUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    private TimeUtil() {
    }

    public static String format(long timeMillis) {
        return FORMAT.get().format(new Date(timeMillis));
    }
}
