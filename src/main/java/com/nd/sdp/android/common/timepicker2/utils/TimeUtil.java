/*
 * Provides static conversions between TimeData fields, Calendar, epoch milliseconds and formatted
 * text, plus small date helpers. These cover leap years, the latest selectable time for a unit,
 * the count of fully disabled days in a range, and decimal rounding and trimming. Calendar and
 * millisecond conversions use the device's default time zone.
 */
package com.nd.sdp.android.common.timepicker2.utils;

import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间换算：TimeData、Calendar、毫秒与文字之间
 */
public final class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析（月日可为一位），失败时为 -1
     */
    public static long string2Millis(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static TimeData calendarToTime(Calendar calendar) {
        TimeData timeData = new TimeData();
        timeData.year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0 and TimeData months at 1: March is 2 in Calendar and 3 here.
        timeData.month = calendar.get(Calendar.MONTH) + 1;
        timeData.day = calendar.get(Calendar.DAY_OF_MONTH);
        timeData.hour = calendar.get(Calendar.HOUR_OF_DAY);
        timeData.minute = calendar.get(Calendar.MINUTE);
        timeData.second = calendar.get(Calendar.SECOND);
        return timeData;
    }

    /**
     * 没有时间（如单选时的结束时间）时为 null
     */
    public static Calendar timeToCalendar(TimeData timeData) {
        if (timeData == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the milliseconds and other fields taken from the current time, so equal
        // TimeData values give equal millis.
        calendar.clear();
        calendar.set(timeData.year, timeData.month - 1, timeData.day, timeData.hour, timeData.minute, timeData.second);
        return calendar;
    }

    public static TimeData millisToTime(long millis, TimeUnit timeUnit) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendarToTime(calendar);
    }

    /**
     * 该时间单位下可选的最后时间：日期类为 2099-12-31 23:59:59，时间类为今天 23:59:59
     */
    public static TimeData getLastTimeData(TimeUnit timeUnit) {
        TimeData timeData = new TimeData();
        // For time-of-day units only the clock fields are set here; the date fields keep whatever
        // a new TimeData starts with.
        if (!isTimeOfDay(timeUnit)) {
            timeData.setTimeDataYMD(2099, 12, 31);
        }
        timeData.hour = 23;
        timeData.minute = 59;
        timeData.second = 59;
        return timeData;
    }

    public static long lastTime(TimeUnit timeUnit) {
        return getLastTimeData(timeUnit).getMillis();
    }

    private static boolean isTimeOfDay(TimeUnit timeUnit) {
        return timeUnit == TimeUnit.HOURS_MINS || timeUnit == TimeUnit.HOURS_MINS_SECOND || timeUnit == TimeUnit.MINS_SECOND;
    }

    public static boolean isLeapYear(int year) {
        // Uses the Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 不可选时间段中开始日之后整天不可选的天数：结束时间为当天最后时刻时结束日也算在内
     */
    public static int getEnableDateDays(TimeData start, TimeData end, TimeUnit timeUnit) {
        Calendar startDay = Calendar.getInstance();
        startDay.clear();
        startDay.set(start.year, start.month - 1, start.day);
        Calendar endDay = Calendar.getInstance();
        endDay.clear();
        endDay.set(end.year, end.month - 1, end.day);
        // Both days are cleared to midnight. Rounding instead of truncating absorbs a 23- or
        // 25-hour day at a daylight saving change, so two days minus one hour still gives 2.
        int days = (int) Math.round((endDay.getTimeInMillis() - startDay.getTimeInMillis()) / 86400000.0);
        // Only HOURS_MINS_SECOND also needs 59 seconds; other units treat 23:59 as the end of the
        // day.
        boolean endOfDay = end.hour == 23 && end.minute == 59
                && (timeUnit != TimeUnit.HOURS_MINS_SECOND || end.second == 59);
        // Example: start on the 1st and end on the 4th. Ending at 23:59 gives 3 (the 2nd to the
        // 4th), and ending at 12:00 gives 2 (the 2nd and 3rd). A range within one day gives 0, not
        // -1.
        return Math.max(0, endOfDay ? days : days - 1);
    }

    /**
     * v1 / v2，四舍五入保留 scale 位小数
     */
    public static double divs(double v1, double v2, int scale) {
        // Going through Double.toString keeps the decimal as printed instead of the exact binary
        // value: divs(10, 3, 2) is 3.33 and divs(2, 3, 2) is 0.67. A zero v2 throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * 去掉小数末尾的 0 和小数点，如 1.50 为 1.5，2.0 为 2
     */
    public static String subZeroAndDot(String number) {
        // Acts only when a dot appears after the first character. Trailing zeros go first, then a
        // lone trailing dot, so 10.00 becomes 10 while 100, which has no dot, stays 100.
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("[.]$", "");
        }
        return number;
    }
}
