/*
 * Date formatting and parsing helpers that use the default locale and "yyyy-MM-dd HH:mm" as the
 * default pattern.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.nd.ent.EntStringUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 活动日期和时间转换工具
 */
public final class ActDateFormatUtil {

    private ActDateFormatUtil() {
    }

    public static String formatActTime(Date date) {
        // A null date gives an empty string rather than an exception.
        if (date == null)
            return "";
        String template = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatDateTime(Date date, String dateFormat) {
        String formatDTime;
        try {
            String format = "yyyy-MM-dd HH:mm";
            // A null or empty pattern falls back to the default.
            if (!EntStringUtil.isEmpty(dateFormat)) {
                format = dateFormat;
            }
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            formatDTime = sDateFormat.format(date);
        } catch (Exception ex) {
            // Any failure, such as a null date or an invalid pattern, is logged and shown as "-".
            Log.e("FormatDateTime", ex.getMessage(), ex);
            formatDTime = "-";
        }
        return formatDTime;
    }

    public static int getYear(long timestamp) {
        // Reads the year as the first four characters of the getFullTime text.
        String year = getFullTime(timestamp).substring(0,4);
        return Integer.valueOf(year);
    }

    public static String getFullTime(long date) {
        CharSequence val = DateFormat.format("yyyy-MM-dd k:mm:ss", new Date(date));
        return val.toString();
    }
    public static Date getDateFromString(String time, String format) {
        Date date = null;
        // An empty or null input gives null without trying to parse.
        if (TextUtils.isEmpty(time)) {
            return date;
        }
        SimpleDateFormat yyyymmdd = new SimpleDateFormat(format, Locale.getDefault());
        // Parsing with a ParsePosition returns null on failure instead of throwing, and any text
        // after the matched part is ignored.
        return yyyymmdd.parse(time, new ParsePosition(0));
    }
}
