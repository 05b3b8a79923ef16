/*
 * Converts time values to numbers and durations to display text. The long overloads accept either
 * a nullable Long or text that is a plain millisecond count or an ISO time. The duration formatter
 * splits seconds into hours, minutes and seconds using localized resource strings.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

/**
 * 时长与时间值的显示
 */
public class DateUtils {

    /**
     * 可空的毫秒值转 long，空时为 0
     */
    public static long formatLong(Long time) {
        return time == null ? 0 : time;
    }

    /**
     * 毫秒值文本或 ISO 时间转 long，空或无法解析时为 0
     */
    public static long formatLong(String time) {
        try {
            // Plain digits, with spaces around them allowed, parse directly. Anything else, such
            // as an ISO time, goes to TimeUtils, which gives 0 when it cannot parse.
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return TimeUtils.formatLong(time);
        }
    }

    /**
     * 用时（秒）显示为“x小时x分x秒”
     */
    public static String formatRemainTime(Context context, long seconds) {
        // A negative duration is shown as zero seconds.
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 seconds: hour is 1, 3725 % 3600 is 125 so minute is 2, and second is 5.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(context.getString(R.string.ele_exp_com_time_hour, hour));
        }
        // Minutes are kept whenever hours show, so 3605 seconds gives 1 hour, 0 minutes and 5
        // seconds, while 5 seconds shows only the seconds part.
        if (hour > 0 || minute > 0) {
            builder.append(context.getString(R.string.ele_exp_com_time_minute, minute));
        }
        builder.append(context.getString(R.string.ele_exp_com_time_second, second));
        return builder.toString();
    }

    public static String formatRemainTime(Context context, String seconds) {
        long value = 0;
        try {
            // Parsed as a double and truncated, so "90.7" gives 90; unparseable text is logged and
            // treated as 0.
            value = seconds == null ? 0 : (long) Double.parseDouble(seconds);
        } catch (NumberFormatException e) {
            ExpLog.w("DateUtils", e.getMessage());
        }
        return formatRemainTime(context, value);
    }
}
