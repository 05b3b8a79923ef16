/*
 * Turns a date string and a period name (day, week, month or year) into a two-element array of
 * epoch milliseconds: index 0 is the period start, index 1 its end. getBeginEndTimestamp
 * dispatches on the period name. Day, month and year parse the string with the matching pattern,
 * then take the start of the next period minus one millisecond as the end. Week uses Monday-first
 * GregorianCalendar helpers that rebuild the start and end through the shared formatters. Any
 * parse that yields null, and any unknown period name, leaves both entries at 0.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 获取时间段
 *
 */
public class ActTimeUtils {

    public static final String year = "year";
    public static final String month = "month";
    public static final String week = "week";
    public static final String day = "day";
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    private static final SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
    private static final String TAG = "ActTimeUtils";

    public ActTimeUtils() {

    }

    /**
     * 获取开始时间跟结束时间
     *
     * @param date     传入日期
     * @param timeType 时间类型 year、month、week、day
     * @return 开始时间跟结束时间 下标 0 为开始时间  1为结束时间
     */
    @SuppressLint("WrongConstant")
    public static long[] getBeginEndTimestamp(String date, String timeType) {
        long[] beginEndTime;
        // Switching on a String throws NullPointerException when timeType is null; an unknown name
        // falls to the default branch and returns {0, 0}.
        switch (timeType) {
            case day:
                beginEndTime = getDayTimestamp(date);
                break;
            case week:
                beginEndTime = getWeekTimestamp(date);
                break;
            case month:
                beginEndTime = getMonthTimestamp(date);
                break;
            case year:
                beginEndTime = getYearTimestamp(date);
                break;
            default:
                beginEndTime = new long[2];
                break;
        }
        return beginEndTime;

    }

    /**
     * 获取某一天的时间
     *
     * @param date
     * @return
     */
    @SuppressLint("WrongConstant")
    private static long[] getDayTimestamp(String date) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateDay = ActDateFormatUtil.getDateFromString(date, "yyyy-MM-dd");
        if (dateDay != null) {
            cal.setTime(dateDay);
            // Day D becomes the range from D 00:00:00.000 to D 23:59:59.999, because the end is
            // the next midnight minus 1 ms.
            cal.add(Calendar.DATE, 1);
            beginEndTime[0] = dateDay.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }

        return beginEndTime;
    }

    /**
     * 获取某一周内的时间毫秒值
     *
     * @param date
     */
    private static long[] getWeekTimestamp(String date) {
        // The week end comes from a parse of 23:59:59, so it has second precision and ends at
        // .000, unlike the .999 ends of the other periods.
        long[] beginEndTime = new long[2];
        Date dateWeek = ActDateFormatUtil.getDateFromString(date, "yyyy-MM-dd");
        if (dateWeek != null) {
            beginEndTime[0] = getFirstDayOfWeek(dateWeek).getTime();
            beginEndTime[1] = getLastDayOfWeek(dateWeek).getTime();
        }
        return beginEndTime;
    }

    /**
     * 获取月份的毫秒值
     *
     * @param date
     */
    @SuppressLint("WrongConstant")
    private static long[] getMonthTimestamp(String date) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        // Only year and month are parsed, so the start is the first day of the month at midnight.
        // Calendar's month arithmetic gives the right end for 28, 30 or 31 days.
        Date dateMonth = ActDateFormatUtil.getDateFromString(date, "yyyy-MM");
        if (dateMonth != null) {
            cal.setTime(dateMonth);
            cal.add(Calendar.MONTH, 1);
            beginEndTime[0] = dateMonth.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }
        return beginEndTime;
    }

    /**
     * 获取某一年时间
     *
     * @param date
     */
    @SuppressLint("WrongConstant")
    private static long[] getYearTimestamp(String date) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        // Year Y gives the range from the start of January 1 to one millisecond before the next
        // January 1.
        Date dateYear = ActDateFormatUtil.getDateFromString(date, "yyyy");
        if (dateYear != null) {
            cal.setTime(dateYear);
            cal.add(Calendar.YEAR, 1);
            beginEndTime[0] = dateYear.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }
        return beginEndTime;
    }

    /**
     * 描述：取得某一天所在周的第一天的毫秒值.
     */
    @SuppressLint("WrongConstant")
    private static Date getFirstDayOfWeek(Date date) {
        Date date1;
        Calendar c = new GregorianCalendar();
        // Setting Monday as the first day makes the week run from Monday to Sunday, whatever the
        // default locale says.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); // Monday
        try {
            // Formatting to yyyy-MM-dd and parsing again with " 00:00:00" drops the time of day,
            // so the start is midnight of that Monday.
            date1 = longSdf.parse(shortSdf.format(c.getTime()) + " 00:00:00");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            // On a parse failure the current time is used as a fallback rather than propagating
            // the exception.
            date1 = new Date();
        }
        return date1;
    }

    /**
     * 描述：取得某一天所在周的最后一天的毫秒值.
     *
     */
    @SuppressLint("WrongConstant")
    private static Date getLastDayOfWeek(Date date) {
        Date date1;
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6); // Sunday
        try {
            // The appended clock time makes the returned Date the last whole second of that day.
            date1 = longSdf.parse(shortSdf.format(c.getTime()) + " 23:59:59");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            date1 = new Date();
        }
        return date1;
    }

}
