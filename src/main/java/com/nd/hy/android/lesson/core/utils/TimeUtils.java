/*
 * Date and duration helpers for lesson screens. They test whether a date falls in the current day
 * or year, render second counts as clock strings or localized phrases, and parse or format dates.
 * Parsing and most formatting go through SimpleDateFormat instances kept in static fields, created
 * on first use and reused by later calls; getDateWholeStr instead builds a new formatter each
 * time. Parse failures never throw and return the current time instead. getIsoChinaTime chains the
 * plain ISO parser with the localized formatter.
 */
package com.nd.hy.android.lesson.core.utils;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Created lazily by getDateStr for the yyyy-MM-dd pattern. This field shares its name with the
     * class, and Java resolves that name to the variable first, so SimpleDateFormat.format in
     * getDateStr calls this instance.
     */
    private static SimpleDateFormat SimpleDateFormat;

    private static SimpleDateFormat isoDateFormat;

    private static SimpleDateFormat simpleIosDateFormat;

    private static SimpleDateFormat chinaDateFormat;

    /**
     * Both calendars use the default time zone, so the day boundary is local midnight; the same
     * day-of-year in another year fails the year check.
     */
    public static boolean isToday(Date date) {
        boolean b = false;
        Calendar calendar = Calendar.getInstance();
        Date today = new Date(System.currentTimeMillis());
        calendar.setTime(today);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        if (targetCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            int dayOfTeday = targetCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
            if (dayOfTeday == 0) {
                b = true;
            }

        }
        return b;
    }

    public static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        Date today = new Date(System.currentTimeMillis());
        calendar.setTime(today);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        return targetCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    /**
     * 传入秒，显示输出为HH:MM:SS格式
     */
    public static String formatRemainTime(int second) {
        // Negative input yields an empty string rather than a clock value.
        if (second < 0) {
            return "";
        }
        // Example: 3725 s gives sec 5, min 2 and hour 1, printed as 01:02:05. Hours wrap at 24, so
        // 90000 s (25 h) prints as 01:00:00 and whole days are dropped.
        int sec = second % 60;
        int min = (second / 60) % 60;
        int hour = (second / 3600) % 24;
        StringBuilder stringBuilder = new StringBuilder();
        if (hour == 0) {
            stringBuilder.append("00");
        } else {
            if (hour < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(hour));
        }
        stringBuilder.append(":");
        if (min == 0) {
            stringBuilder.append("00");
        } else {
            if (min < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(min));
        }

        stringBuilder.append(":");
        if (sec == 0) {
            stringBuilder.append("00");
        } else {
            if (sec < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(sec));
        }
        return stringBuilder.toString();
    }

    public static String formatRemainTimeMS(int second) {
        if (second < 0) {
            return "";
        }
        // Minute and second only: minutes wrap at 60 with no hour part, so 3725 s prints as 02:05.
        int sec = second % 60;
        int min = (second / 60) % 60;

        StringBuilder stringBuilder = new StringBuilder();
        if (min == 0) {
            stringBuilder.append("00");
        } else {
            if (min < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(min));
        }

        stringBuilder.append(":");
        if (sec == 0) {
            stringBuilder.append("00");
        } else {
            if (sec < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(sec));
        }
        return stringBuilder.toString();
    }

    /**
     * iso格式字符解析 2012-12-21T17:08:53.786+0800
     */
    public static Date isoToDate(String isoStr) {
        Date date;

        // Any parse failure, including null or text without the millisecond and zone parts, falls
        // back to the current time, so callers cannot tell a bad string from now.
        try {
            date = getIsoFormat().parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    public static String getDateStr(Date date) {
        if (SimpleDateFormat == null) {
            SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        return SimpleDateFormat.format(date);
    }

    public static String getDateWholeStr(Date date) {
        // Builds a fresh yyyy-MM-dd HH:mm formatter on each call instead of caching one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }

        return isoDateFormat;
    }

    public static String getChinaDateStr(Date date) {
        if (chinaDateFormat == null) {
            // The pattern comes from a string resource read on the first call only, and later
            // calls reuse the pattern read then.
            chinaDateFormat = new SimpleDateFormat(AppContextUtil.getContext().getString(R.string.ele_lesson_ios_whole_time));
        }

        return chinaDateFormat.format(date);
    }

    public static Date simpleStrToDate(String isoStr) {
        Date date;

        try {
            // Same fallback as isoToDate, but for the pattern without milliseconds or zone:
            // 2012-12-21T17:08:53 parses in the default time zone.
            date = getsimpleStrFormat().parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * iso格式字符解析 2012-12-21T17:08:53
     */
    private static SimpleDateFormat getsimpleStrFormat() {
        if (simpleIosDateFormat == null) {
            simpleIosDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return simpleIosDateFormat;
    }

    public static String getIsoChinaTime(String timeStr) {
        String isoChinaTime = "";
        // Null or empty input returns an empty string. An unparseable string formats as the
        // current time, because simpleStrToDate falls back to now.
        if (!TextUtils.isEmpty(timeStr)) {
            Date timeDate = TimeUtils.simpleStrToDate(timeStr);
            isoChinaTime = TimeUtils.getChinaDateStr(timeDate);
        }

        return isoChinaTime;
    }

    public static String getExperienceTime(int length) {
        // Lengths over 120 s are shown in minutes: 180 gives whole minutes (3), and 150 gives 2
        // minutes and 30 seconds. A length of 120 or less, zero and negatives included, is shown
        // as plain seconds.
        if (length > 120) {
            if (length % 60 == 0) {
                return AppContextUtil.getString(R.string.ele_lesson_cs_remain_time_minute, length / 60);
            } else {
                return AppContextUtil.getString(R.string.e_lesson_core_experience_min_second, length / 60, length % 60);
            }
        } else {
            return AppContextUtil.getString(R.string.ele_lesson_cs_remain_time_second, length);
        }
    }
}
