/*
 * Converts between epoch milliseconds, date strings and date ranges, and turns timestamps and
 * durations into localized display text. getBeginEndTimestamp hands a date string and a period key
 * to the day, week, month or year helpers, which parse it with getDateFromString and return a
 * two-element start/end array in milliseconds. Week bounds come from getFirstDayOfWeek and
 * getLastDayOfWeek, which treat Monday as the first day. The display methods compare against
 * System.currentTimeMillis at call time in the default time zone, so the same input gives
 * different text as the clock moves.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.nd.app.factory.zjyx.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * One day in milliseconds (86,400,000), used by isInWeek as a fixed 24-hour span.
     */
    private static long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Period keys accepted by getBeginEndTimestamp; any other key yields {0, 0}.
     */
    public static final String day = "day";
    public static final String week = "week";
    public static final String month = "month";
    public static final String year = "year";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    /**
     * Five-second tolerance in getCommentTime, so a timestamp up to 5 s ahead of the device clock
     * still reads as "moment ago" rather than as a full date.
     */
    private static final long OFFSET = 5 * 1000L;

    public static final String DATE_FORMAT_1 = "MM月dd日 HH:mm";
    public static final String DATE_FORMAT_2 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_4 = "MM/dd HH:mm";
    public static final String DATE_FORMAT_3 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";
    public static final String LIST_TIME_FORMAT = "yy-MM-dd HH:mm";

    /**
     * A new SimpleDateFormat is built on each call, because that class is not thread-safe and must
     * not be shared; the default locale and time zone apply.
     */
    public static String getDataTime(long time, String format) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return mSimpleDateFormat.format(new Date(time));
    }

    /**
     * Returns null for null or empty input. The ParsePosition overload returns null instead of
     * throwing on text that does not match, and ignores trailing text, so a date followed by a
     * time parses to that date's local midnight.
     */
    public static Date getDateFromString(String time, String format) {
        Date date;
        if (TextUtils.isEmpty(time)) {
            date = null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(time, new ParsePosition(0));
        }

        return date;
    }

    public static String getFullTime(long date) {
        // Uses Android's DateFormat rather than SimpleDateFormat; the single "k" means the hour
        // has no leading zero.
        CharSequence val = DateFormat.format("yyyy-MM-dd k:mm:ss", new Date(date));
        return val.toString();
    }

    /**
     * Result index 0 is the start and index 1 the end, both in local-time milliseconds. For day,
     * month and year the end is the next period's start minus 1 ms; for week it is Sunday
     * 23:59:59.000. An unparseable time or an unknown key gives {0, 0}, and a null timeType throws
     * NullPointerException from the String switch.
     */
    @SuppressLint("WrongConstant")
    public static long[] getBeginEndTimestamp(String time, String timeType) {
        long[] beginEndTime;
        switch (timeType) {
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
                beginEndTime = new long[2];
                break;
        }

        return beginEndTime;
    }

    /**
     * Adding one DAY_OF_YEAR through Calendar, rather than adding 86,400,000 ms, keeps the end
     * correct on 23- or 25-hour daylight-saving days. Calendar also carries the year forward, so
     * the last day of a year ends at the next year's first midnight minus 1 ms.
     */
    @SuppressLint("WrongConstant")
    private static long[] getDayTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateDay = getDateFromString(time, "yyyy-MM-dd");
        if (dateDay != null) {
            cal.setTime(dateDay);
            cal.add(Calendar.DAY_OF_YEAR, 1);

            beginEndTime[0] = dateDay.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }

        return beginEndTime;
    }

    /**
     * The range runs from Monday 00:00:00 to Sunday 23:59:59 of the week that contains the given
     * day.
     */
    private static long[] getWeekTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Date dateWeek = getDateFromString(time, "yyyy-MM-dd");
        if (dateWeek != null) {
            beginEndTime[0] = getFirstDayOfWeek(dateWeek).getTime();
            beginEndTime[1] = getLastDayOfWeek(dateWeek).getTime();
        }

        return beginEndTime;
    }

    /**
     * A "yyyy-MM" string parses to the first day of that month at midnight. Adding one MONTH and
     * subtracting 1 ms gives the month's last millisecond, so months of 28 to 31 days need no
     * special case.
     */
    @SuppressLint("WrongConstant")
    private static long[] getMonthTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateMonth = getDateFromString(time, "yyyy-MM");
        if (dateMonth != null) {
            cal.setTime(dateMonth);
            cal.add(Calendar.MONTH, 1);

            beginEndTime[0] = dateMonth.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }

        return beginEndTime;
    }

    /**
     * A "yyyy" string parses to the first day of that year at midnight; the end is the first
     * millisecond of the next year minus 1.
     */
    @SuppressLint("WrongConstant")
    private static long[] getYearTimestamp(String time) {
        long[] beginEndTime = new long[2];
        Calendar cal = Calendar.getInstance();
        Date dateYear = getDateFromString(time, "yyyy");
        if (dateYear != null) {
            cal.setTime(dateYear);
            cal.add(Calendar.YEAR, 1);

            beginEndTime[0] = dateYear.getTime();
            beginEndTime[1] = cal.getTime().getTime() - 1;
        }

        return beginEndTime;
    }

    /**
     * The first day of the week is set to Monday before DAY_OF_WEEK is set, so the field resolves
     * inside a Monday-to-Sunday week: a Sunday input moves back six days, not forward. Formatting
     * to a date string and parsing it back with " 00:00:00" drops the time of day. If parsing
     * fails, the current time is returned.
     */
    @SuppressLint("WrongConstant")
    private static Date getFirstDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1;
        try {
            date1 = longSdf.parse(shortSdf.format(c.getTime()) + " 00:00:00");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            date1 = new Date();
        }

        return date1;
    }

    /**
     * MONDAY + 6 is past SATURDAY, but the lenient default Calendar resolves it as six days after
     * that week's Monday, which is its Sunday. The round trip through the date strings then fixes
     * the time at 23:59:59.
     */
    @SuppressLint("WrongConstant")
    private static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);

        SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1;
        try {
            date1 = longSdf.parse(shortSdf.format(c.getTime()) + " 23:59:59");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            date1 = new Date();
        }

        return date1;
    }

    /**
     * Gives seven consecutive years centred on the current one: for current year N, the array
     * holds N-3 up to N+3.
     */
    public static int[] handleDatePickerYears() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        int[] years = new int[7];
        for (int i = 0; i < years.length; i++) {
            years[i] = curYear - 3 + i;
        }

        return years;
    }

    /**
     * 获取最后的操作时间
     *
     * @param context      上下文
     * @param timeMillis   时间戳
     * @param isNeedDetail 是否需要显示具体时间
     */
    public static String getVTLastTime(Context context, long timeMillis, boolean isNeedDetail) {
        final Date date = new Date(timeMillis);
        return getVTLastTime(context, date, isNeedDetail);
    }

    /**
     * 获取最后的操作时间
     *
     * @param context      上下文
     * @param date         Date
     * @param isNeedDetail 是否需要显示具体时间
     */
    public static String getVTLastTime(Context context, Date date, boolean isNeedDetail) {
        StringBuilder showDate = new StringBuilder();
        String time = "";
        final long nowTime = System.currentTimeMillis();
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(nowTime);
        if (context == null) {
            time = c1.getTime().toGMTString();
        } else {
            final int hour = c1.get(Calendar.HOUR_OF_DAY);
            final int min = c1.get(Calendar.MINUTE);
            final String hmStr = context.getString(R.string.act_msg_time_hhmm, hour, min);
            String hmDetail = "";
            if (isNeedDetail) {
                hmDetail = " " + hmStr;
            }
            if (isInSpecifiedDay(c1, 0)) {
                time = hmStr;
            } else if (isInSpecifiedDay(c1, -1)) {
                showDate.append(context.getString(R.string.act_msg_time_yesterday));
                showDate.append(hmDetail);
                time = showDate.toString();
            } else if (isInWeek(c1)) {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                // indices 0–6 into act_week, with Sunday at 0.
                int weekDay = c1.get(Calendar.DAY_OF_WEEK) - 1;
                showDate.append(getWeekDescription(context, weekDay));
                showDate.append(hmDetail);
                time = showDate.toString();
            } else {
                if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                    showDate.append(context.getString(R.string.act_msg_time_mmdd, c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH)));
                } else {
                    showDate.append(context.getString(R.string.act_msg_time_yymmdd, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH)));
                }

                showDate.append(hmDetail);
                time = showDate.toString();
            }
        }
        return time;
    }

    /**
     * Builds a window from midnight to 23:59:59 on the day that is `days` away from today (0 for
     * today, -1 for yesterday). MILLISECOND is not reset, so both bounds keep the current
     * millisecond-of-second, and the end bound is exclusive.
     */
    private static boolean isInSpecifiedDay(Calendar dateCalendar, int days) {
        long currentTime = System.currentTimeMillis();
        //计算开始时间
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(currentTime);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.add(Calendar.DAY_OF_YEAR, days);

        //计算结束时间
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(currentTime);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.add(Calendar.DAY_OF_YEAR, days);

        return dateCalendar.getTimeInMillis() >= startCalendar.getTimeInMillis() && dateCalendar.getTimeInMillis() < endCalendar.getTimeInMillis();
    }

    /**
     * Measures raw elapsed time, not calendar days. A future timestamp gives a negative dif and so
     * also counts as within the week.
     */
    private static boolean isInWeek(Calendar calendar) {
        long currentTime = System.currentTimeMillis();
        //判断日期是否为一周以内
        long dif = currentTime - calendar.getTimeInMillis();

        return dif < 7 * DAY_MILLIS;
    }

    /**
     * An index past the end of act_week falls back to entry 0.
     */
    public static String getWeekDescription(Context context, int weekDay) {
        String[] descriptionArray = context.getResources().getStringArray(R.array.act_week);
        if (weekDay > descriptionArray.length - 1) {
            weekDay = 0;
        }

        return descriptionArray[weekDay];
    }

    @SuppressWarnings("PointlessArithmeticExpression")
    public static String getCommentTime(Context context, long pastTime) {
        long curTime = System.currentTimeMillis();
        long dif = curTime - pastTime;
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTimeInMillis(pastTime);

        int pastYear = pastCalendar.get(Calendar.YEAR);
        int pastMonth = pastCalendar.get(Calendar.MONTH) + 1;
        int pastDay = pastCalendar.get(Calendar.DATE);
        int minute = pastCalendar.get(Calendar.MINUTE);
        int hour = pastCalendar.get(Calendar.HOUR_OF_DAY);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(curTime);

        String temp;

        if (dif < -OFFSET) {
            temp = context.getString(R.string.act_comment_time_year_month_day);
            temp = String.format(temp, pastYear, pastMonth, pastDay);
        } else if (dif < MINUTE) {
            temp = context.getString(R.string.act_comment_moment_ago);
        } else if (dif < HOUR) {
            temp = context.getString(R.string.act_comment_time_minute);
            temp = String.format(temp, dif / 1000 / 60);
        } else if (dif < DAY) {
            temp = context.getString(R.string.act_comment_time_hour);
            temp = String.format(temp, dif / 1000 / 60 / 60);
        } else if (dif < 2 * DAY) {
            // A clone is used so currentCalendar keeps the current time for the year comparison in
            // the last branch.
            Calendar yesterdayStart = (Calendar) currentCalendar.clone();
            yesterdayStart.add(Calendar.DATE, -1);
            yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
            yesterdayStart.set(Calendar.MINUTE, 0);
            yesterdayStart.set(Calendar.SECOND, 0);
            yesterdayStart.set(Calendar.MILLISECOND, 0);
            // Between 24 and 48 hours ago, the timestamp can fall on yesterday or on the day
            // before, so local midnight of yesterday decides which label is used.
            if (pastTime >= yesterdayStart.getTimeInMillis()) {
                temp = context.getString(R.string.act_comment_time_hour_minute_yesterday);
            } else {
                temp = context.getString(R.string.act_comment_time_hour_minute_before_yesterday);
            }
            temp = String.format(temp, hour, minute);
        } else {
            int curYear = currentCalendar.get(Calendar.YEAR);
            if (pastYear == curYear) {
                temp = context.getString(R.string.act_comment_time_month_day);
                temp = String.format(temp, pastMonth, pastDay);
            } else {
                temp = context.getString(R.string.act_comment_time_year_month_day);
                temp = String.format(temp, pastYear, pastMonth, pastDay);
            }
        }

        return temp;
    }

    /**
     * 获取总时间
     *
     * @param context      上下文
     * @param durationTime 总时长(单位：毫秒)
     */
    public static String getTimeDuration(Context context, long durationTime) {
        long mTimeDurationDay = durationTime / (86400 * 1000);
        long mTimeDurationHour = (durationTime / (60 * 60 * 1000)) - (mTimeDurationDay * 24);
        long mTimeDurationMin = durationTime / (60 * 1000) - 24 * mTimeDurationDay * 60 - 60 * mTimeDurationHour;
        long mTimeDurationSec = durationTime / 1000 - 24 * mTimeDurationDay * 60 * 60 - 60 * mTimeDurationHour * 60 - 60 * mTimeDurationMin;
        String timeDurationDes;
        if (mTimeDurationDay != 0) {
            timeDurationDes = context.getString(R.string.act_sign_out_time_day, mTimeDurationDay, mTimeDurationHour, mTimeDurationMin);
        } else if (mTimeDurationHour != 0) {
            timeDurationDes = context.getString(R.string.act_sign_out_time_hour, mTimeDurationHour, mTimeDurationMin);
        } else if (mTimeDurationMin != 0) {
            timeDurationDes = context.getString(R.string.act_sign_out_time_min, mTimeDurationMin);
        } else if (mTimeDurationSec != 0) {
            timeDurationDes = context.getString(R.string.act_sign_out_time_sec, mTimeDurationSec);
        } else {
            timeDurationDes = "";
        }

        return timeDurationDes;
    }
}
