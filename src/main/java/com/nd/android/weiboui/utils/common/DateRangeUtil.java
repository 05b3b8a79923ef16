package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.app.factory.zjyx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The periods of the microblog's rankings and best signatures: a week (Monday to Sunday), a month, a quarter and
 * a year, their first and last moments, and the lists of past periods a user picks from. Range types: 1 week,
 * 2 month, 3 quarter, 5 year.
 */
public final class DateRangeUtil {

    public static final int RANGE_WEEK = 1;
    public static final int RANGE_MONTH = 2;
    public static final int RANGE_QUARTER = 3;
    public static final int RANGE_YEAR = 5;

    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private DateRangeUtil() {
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(time);
        return c;
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** Monday 00:00 of the date's week. */
    public static Date getWeekStart(Date date) {
        Calendar c = calendar(date.getTime());
        startOfDay(c);
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTime();
    }

    /** The last moment of the date's week (Sunday). */
    public static Date getWeekEnd(Date date) {
        return new Date(getWeekStart(date).getTime() + WEEK_MILLIS - 1);
    }

    public static long getMonthStart(long time) {
        Calendar c = calendar(time);
        startOfDay(c);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public static long getMonthEnd(long time) {
        Calendar c = calendar(getMonthStart(time));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getQuarterStart(long time) {
        Calendar c = calendar(getMonthStart(time));
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTimeInMillis();
    }

    public static long getQuarterEnd(long time) {
        Calendar c = calendar(getQuarterStart(time));
        c.add(Calendar.MONTH, 3);
        return c.getTimeInMillis() - 1;
    }

    public static long getYearStart(long time) {
        Calendar c = calendar(getMonthStart(time));
        c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTimeInMillis();
    }

    public static long getYearEnd(long time) {
        Calendar c = calendar(getYearStart(time));
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis() - 1;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /** The quarter of the year, 1 to 4. */
    public static int getQuarter(long time) {
        return calendar(time).get(Calendar.MONTH) / 3 + 1;
    }

    /** The day of the year, from 1. */
    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_YEAR);
    }

    /** Today's day of the year, from 1. */
    public static int getDays() {
        return getDay(System.currentTimeMillis());
    }

    /** When the ranking of a range type was last renewed: the start of the current period. */
    public static long getLastTime(Context context, int rangeType) {
        long now = System.currentTimeMillis();
        switch (rangeType) {
            case RANGE_WEEK:
                return getWeekStart(new Date(now)).getTime();
            case RANGE_MONTH:
                return getMonthStart(now);
            case RANGE_QUARTER:
                return getQuarterStart(now);
            case RANGE_YEAR:
                return getYearStart(now);
            default:
                return now;
        }
    }

    /** The name of a range type ("Week", "Month"...). */
    public static String getRangeName(Context context, int rangeType) {
        switch (rangeType) {
            case RANGE_WEEK:
                return context.getString(R.string.weibo_range_week);
            case RANGE_MONTH:
                return context.getString(R.string.weibo_range_month);
            case RANGE_QUARTER:
                return context.getString(R.string.weibo_range_quarter);
            case RANGE_YEAR:
                return context.getString(R.string.weibo_range_year);
            default:
                return "";
        }
    }

    private static HistoryTimeInfo info(String text, long startTime) {
        HistoryTimeInfo info = new HistoryTimeInfo();
        info.setText(text);
        info.setTimestramp(startTime);
        return info;
    }

    /** The weeks from the one of {@code startWeekTime} to the one of {@code endWeekTime}, newest first. */
    public static List<HistoryTimeInfo> getWeekTimeList(Context context, long startWeekTime, long endWeekTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        List<HistoryTimeInfo> list = new ArrayList<>();
        long first = getWeekStart(new Date(startWeekTime)).getTime();
        for (long week = getWeekStart(new Date(endWeekTime)).getTime(); week >= first; week -= WEEK_MILLIS) {
            list.add(info(format.format(new Date(week)) + "-" + format.format(new Date(week + WEEK_MILLIS - 1)), week));
        }
        return list;
    }

    /** The last {@code yearNum} years, this one first. */
    public static List<HistoryTimeInfo> getYearTimeList(Context context, int yearNum) {
        List<HistoryTimeInfo> list = new ArrayList<>();
        Calendar c = calendar(getYearStart(System.currentTimeMillis()));
        for (int i = 0; i < yearNum; i++) {
            list.add(info(String.valueOf(c.get(Calendar.YEAR)), c.getTimeInMillis()));
            c.add(Calendar.YEAR, -1);
        }
        return list;
    }

    /**
     * The weeks from the one of {@code earliestWeekTime} to this one, newest first, each named by its first day
     * ({@code isStart}) or its last.
     */
    public static List<HistoryTimeInfo> getTimeList(Context context, long earliestWeekTime, boolean isStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        List<HistoryTimeInfo> list = new ArrayList<>();
        long first = getWeekStart(new Date(earliestWeekTime)).getTime();
        for (long week = getWeekStart(new Date()).getTime(); week >= first; week -= WEEK_MILLIS) {
            list.add(info(format.format(new Date(isStart ? week : week + WEEK_MILLIS - 1)), week));
        }
        return list;
    }
}
