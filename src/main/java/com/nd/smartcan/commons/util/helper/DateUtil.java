/*
 * Static helpers that parse and format times with SimpleDateFormat, using either one of the shared
 * patterns here or one the caller supplies; the shared formatters take the default locale when the
 * class loads.
 */
package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public final class DateUtil {

    /**
     * 文件名用的时间格式
     */
    public static final SimpleDateFormat STR_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * 精确到分钟的时间格式
     */
    public static final SimpleDateFormat NOW_TIME_MIN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /** 精确到日的时间格式 */
    public static final SimpleDateFormat NOW_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DateUtil() {
    }

    /**
     * text 按 format 解析成时间，解析不了时为 null
     */
    public static Date stringToDate(String text, SimpleDateFormat format) {
        if (text == null || format == null) {
            return null;
        }
        try {
            // parse reads only from the start of the text and ignores whatever follows, so
            // trailing characters do not cause a failure.
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** text 开头的时间按 format 解析再格式化（如服务端时间取日期）；解析不了时为 "" */
    public static String getStringToDateStr(String text, SimpleDateFormat format) {
        Date date = stringToDate(text, format);
        // Parsing and then formatting keeps only what the pattern covers: with NOW_DATE, text
        // holding a day followed by a time comes back as just the day.
        return date == null ? "" : format.format(date);
    }

    /**
     * 当前时间按 format 格式化
     */
    public static String getDateString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** 当前时间 (yyyyMMddHHmmss) */
    public static String getTime() {
        return getDateString(STR_TIME);
    }

    /** date 按 format 格式化 */
    public static String getDateString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static String getDateStringFromMillisecond(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String getDateFormatString(long millis, String pattern) {
        // A new formatter is built on each call; a malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
