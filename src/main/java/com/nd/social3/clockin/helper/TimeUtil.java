/*
 * Date formatting, parsing and period-range helpers. Each call builds its own SimpleDateFormat in
 * the default locale and time zone. getBeginEndTimestamp parses a date string for a day, week,
 * month or year and returns {begin, end} epoch milliseconds for that period. Unknown types and
 * unparsable strings both give {0, 0}.
 */
package com.nd.social3.clockin.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间相关的计算
 */
public class TimeUtil {

    public static final String DATE_FORMAT_1 = "MM月dd日 HH:mm";
    public static final String DATE_FORMAT_2 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_3 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_4 = "MM/dd HH:mm";
    public static final String DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_6 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static final String LIST_TIME_FORMAT = "yy-MM-dd HH:mm";

    private static final long MINUTE = 60 * 1000;// 1分钟
    private static final long HOUR = 60 * 60 * 1000;// 1小时
    private static final long DAY = 24 * 60 * 60 * 1000;// 1天
    private static final long OFFSET = 1000 * 5;// 5秒

    private static final String TAG = "TimeUtil";

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDataTime(long milliseconds, String format) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat fm = new SimpleDateFormat(format, Locale.getDefault());

        return fm.format(new Date(milliseconds));
    }

    public static String getDataTime(Date date, String format) {
        if (date == null) {
            return "";
        }else {
            SimpleDateFormat fm = new SimpleDateFormat(format, Locale.getDefault());
            return fm.format(date);
        }
    }

    public static Date getDateFromString(String dateTime,String format) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }

        SimpleDateFormat yyyymmdd = new SimpleDateFormat(format, Locale.getDefault());
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on failure instead of throwing ParseException.
        // Trailing text is ignored, so "2017-12-13" parsed with "yyyy-MM" yields 1 December 2017.
        return yyyymmdd.parse(dateTime, pos);
    }

    public static String getFullTime(long dataTime) {
        CharSequence dateFormat = DateFormat.format("yyyy-MM-dd k:mm:ss", new Date(dataTime));
        return dateFormat.toString();
    }

    public static final String day = "day";
    public static final String week = "week";
    public static final String month = "month";
    public static final String year = "year";

    // 返回该类型的开始和结束时间,timeType 要和上面的对应,time可以是2017-12-13 这种格式为具体的时间,或者是2017-12从哪个时间点开始
    @SuppressLint("WrongConstant")
    public static long[] getBeginEndTimestamp(String time,String timeType){
        long[] beginEndTime = null;
        // Switching on a String throws NullPointerException when timeType is null.
        switch (timeType){
            case day:
                beginEndTime = getDayTimestamp(time);
                break;
            case week:
                beginEndTime = getWeekTimestamp(time);
                break;
            case month:
                beginEndTime = getMonthTimestamp(time);
                break;
            case year:
                beginEndTime = getYearTimestamp(time);
                break;
            default:
                // An unknown type gives {0, 0}, the same result as an unparsable time.
                beginEndTime =  new long[2];
        }

        return beginEndTime;
    }

    @SuppressLint("WrongConstant")
    private static long[] getDayTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateDay = getDateFromString(time,"yyyy-MM-dd");
        if (dateDay != null) {
            cal.setTime(dateDay);
            // Adding a calendar day rather than a fixed 24 hours keeps the range right on
            // daylight-saving days. For example, "2017-12-13" gives 00:00:00.000 to 23:59:59.999
            // of that day.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            beginEndTime[0] = dateDay.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }
        return beginEndTime;
    }

    private static long[] getWeekTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Date dateWeek = getDateFromString(time, "yyyy-MM-dd");
        if (dateWeek != null) {
            beginEndTime[0] = getFirstDayOfWeek(dateWeek).getTime();
            // The range runs from Monday 00:00:00 to Sunday 23:59:59. This end is on a whole
            // second, while the day, month and year ranges end at .999.
            beginEndTime[1] = getLastDayOfWeek(dateWeek).getTime();
        }
        return beginEndTime;
    }

    @SuppressLint("WrongConstant")
    private static long[] getMonthTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateMonth = getDateFromString(time,"yyyy-MM");
        if (dateMonth != null) {
            cal.setTime(dateMonth);
            // For example, "2017-12" gives 2017-12-01 00:00:00.000 to 2017-12-31 23:59:59.999.
            cal.add(Calendar.MONTH, 1);
            beginEndTime[0] = dateMonth.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }
        return beginEndTime;
    }

    @SuppressLint("WrongConstant")
    private static long[] getYearTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateYear = getDateFromString(time,"yyyy");
        if (dateYear != null) {
            cal.setTime(dateYear);
            // For example, "2017" gives 1 January 00:00:00.000 to 31 December 23:59:59.999 of that
            // year.
            cal.add(Calendar.YEAR, 1);
            beginEndTime[0] = dateYear.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }
        return beginEndTime;
    }

    @SuppressLint("WrongConstant")
    private static Date getFirstDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        // Monday is set as the first day of the week before the DAY_OF_WEEK change, so a Sunday
        // falls in the week that began the previous Monday. For example, Sunday 2017-12-17 gives
        // Monday 2017-12-11.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        Date longTime = null;
        SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Formatting to a date-only string and re-parsing it with " 00:00:00" drops the time
            // of day. If parsing fails, the error is logged and the current time is returned.
            longTime = longSdf.parse(shortSdf.format(c.getTime()) + " 00:00:00");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            longTime = new Date();
        }
        return longTime;
    }

    @SuppressLint("WrongConstant")
    private static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // MONDAY is 2, so this sets 8, beyond SATURDAY's 7. A lenient Calendar resolves it to six
        // days after the week's Monday, which is the Sunday ending that week.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        Date longTime;
        SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Re-parsing the date with " 23:59:59" fixes the end to the last whole second of that
            // Sunday.
            longTime = longSdf.parse(shortSdf.format(c.getTime()) + " 23:59:59");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            longTime = new Date();
        }
        return longTime;
    }

}
