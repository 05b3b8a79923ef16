/*
 * Holds static date helpers for the calendar widgets. Most comparisons format each Calendar as a
 * fixed-width yyyyMMdd string and compare the strings, so time of day is ignored and string order
 * matches date order. It also formats and parses dates and counts the months or days between two
 * dates. It builds lunar records, cached in a map the caller passes in, and finds a custom month's
 * first and last day from the model's month start setting.
 */
package com.nd.sdp.android.common.ui.calendar2.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.android.common.ui.calendar2.lunar.DiyCalendar;
import com.nd.sdp.android.common.ui.calendar2.lunar.LunarCalendar;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.festival.LunarRecord;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历工具类
 */
public class CalendarUtil {

    public CalendarUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 2个日历实例 是否相同 年月日是否相等
     */
    public static boolean equals(Calendar one, Calendar two) {
        // A null on either side gives false, and the same instance gives true without formatting.
        boolean equals = false;
        if (one == null || two == null) {
        } else if (one == two) {
            equals = true;
        } else {
            // Two instances at different times on the same day compare equal.
            equals = getFormatString(one).equals(getFormatString(two));
        }

        return equals;
    }

    /**
     * 导航栏使用
     */
    public static boolean isDayEquals(Calendar one, Calendar two) {
        if (one == null || two == null) {
            return false;
        }
        if (one == two) {
            return true;
        } else {
            // Only the day of month is compared, so the 5th of one month equals the 5th of any
            // other month.
            return one.get(Calendar.DAY_OF_MONTH) == two.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 是否在范围之内 2个日历[包括边界]
     */
    public static boolean isInRange(Calendar target, Calendar start, Calendar end) {

        // Both bounds are inclusive; a null start or end gives false because isAfter and isBefore
        // return false on null.
        return isAfter(target, start) && isBefore(target, end);
    }

    /**
     * 是否在前面 [包括边界]
     */
    public static boolean isBefore(Calendar target, Calendar one) {
        boolean isBefore = false;
        if (one == null || target == null) {
        } else {
            // With a null on either side the method returns false.
            isBefore = getFormatString(target).compareTo(getFormatString(one)) <= 0;
        }
        return isBefore;
    }

    /**
     * 是否在前面 [不包括边界]
     */
    public static boolean isBeforeNotContain(Calendar left, Calendar right) {
        boolean isBefore = false;
        if (right == null || left == null) {
        } else {
            isBefore = getFormatString(left).compareTo(getFormatString(right)) < 0;
        }
        return isBefore;
    }

    /**
     * 是否在后面 [包括边界]
     */
    public static boolean isAfter(Calendar left, Calendar right) {

        boolean isAfter = false;
        if (right == null || left == null) {
        } else {
            // Like isBefore, this is inclusive and returns false when either side is null.
            isAfter = getFormatString(left).compareTo(getFormatString(right)) >= 0;
        }
        return isAfter;
    }

    /**
     * 是否在后面 [不包括边界]
     */
    public static boolean isAfterNotContain(Calendar target, Calendar one) {
        boolean isAfter = false;
        if (one == null || target == null) {
        } else {
            isAfter = getFormatString(target).compareTo(getFormatString(one)) > 0;
        }
        return isAfter;
    }

    /**
     * 返回格式化时间 默认yyyyMMdd
     */
    public static String getFormatString(Calendar calendar, String dateFormat) {
        if (calendar == null) {
            return "";
        }
        // A null format falls back to yyyyMMdd; the formatter uses the default locale.
        String date = dateFormat == null ? "yyyyMMdd" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(date);
        return sdf.format(calendar.getTime());
    }

    public static String getFormatString(Calendar calendar) {
        return getFormatString(calendar, null);
    }

    public static String getYyyyMMString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(calendar.getTime());
    }

    /**
     * 解析一个yyyyMMdd 为Calendar
     */
    public static Calendar parseString(String yyyyMMdd_Date, String dateFormat) {

        // On a ParseException the stack trace is printed and the current date and time are
        // returned, so a parse failure never returns null.
        String date = dateFormat == null ? "yyyyMMdd" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(date);
        Calendar calendar = Calendar.getInstance();
        try {
            Date dt = sdf.parse(yyyyMMdd_Date);
            calendar.setTime(dt);

        } catch (ParseException e) {
            e.printStackTrace();
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * 生成日历实例
     */
    public static Calendar makeCalendar(int year, int month, int day) {
        // Only year, month and day are set, so the time of day remains the current one; a lenient
        // Calendar rolls an out-of-range day into the next month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        //月份[0-11]
        c.set(Calendar.MONTH, month);
        //当月天数[1-31]
        c.set(Calendar.DATE, day);

        return c;
    }

    public static int getAbsoluteMonthCount(@NonNull Calendar calendar, @NonNull Calendar before) {
        if (calendar == null || before == null) {
            return 0;
        }
        // getValue gives year*12+month, so January and March of the same year give 2 + 1 = 3,
        // counting both months.
        return Math.abs(getValue(calendar) - getValue(before)) + 1;
    }

    public static int getAbsoluteDayCount(@NonNull Calendar start, @NonNull Calendar end) {
        if (start == null || end == null) {
            return 0;
        }
        // Equal days give 0, while days that differ are counted inclusively, so two adjacent days
        // give 2.
        if (equals(start, end)) {
            //不计算相等
            return 0;
        }
        List<Calendar> list = new ArrayList<Calendar>(2);
        // Clones keep the caller's calendars unchanged by the sort and the time reset below.
        list.add((Calendar) start.clone());
        list.add((Calendar) end.clone());
        Collections.sort(list);

        // Within one month the day numbers are subtracted directly: the 3rd to the 10th gives 10 +
        // 1 - 3 = 8.
        if (list.get(0).get(Calendar.YEAR) == list.get(1).get(Calendar.YEAR)
                && list.get(0).get(Calendar.MONTH) == list.get(1).get(Calendar.MONTH)) {
            //在一个月
            return list.get(1).get(Calendar.DAY_OF_MONTH) + 1 - list.get(0).get(Calendar
                    .DAY_OF_MONTH);
        } else {
            //不在一个月
            for (Calendar c : list) {
                // Setting both to noon and rounding absorbs daylight-saving shifts, so the
                // millisecond difference divides into whole days.
                c.set(Calendar.HOUR_OF_DAY, 12);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            return (int) Math.round((list.get(1).getTimeInMillis() - list.get(0)
                    .getTimeInMillis()) / 86400000.0) + 1;
        }
    }

    private static int getValue(Calendar cal) {
        return cal == null ? 0 : (cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH));
    }

    /**
     * 判断当前语言是否为中文()
     */
    public static boolean isZh() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return "zh".equalsIgnoreCase(language);
    }

    public static LunarRecord getLunar(Calendar calendar,
            Context context,
            ArrayMap<String, LunarRecord> lunarTextToSave) {
        LunarRecord res = null;

        // A null context or calendar, or a year outside 1900 to 2099, returns null.
        if (context == null || calendar == null || calendar.get(Calendar.YEAR) < 1900 || calendar
                .get(Calendar.YEAR) > 2099) {
            return res;
        } else {

            // The cache key is the yyyyMMdd string, so there is one entry per day.
            String key = CalendarUtil.getFormatString(calendar);//20150102

            if (lunarTextToSave != null) {
                res = lunarTextToSave.get(key);
            }

            if (res == null) {
                DiyCalendar c = new DiyCalendar();
                c.setYear(calendar.get(Calendar.YEAR));
                // The +1 turns Calendar's 0-based month into the 1-based month that DiyCalendar is
                // given.
                c.setMonth(calendar.get(Calendar.MONTH) + 1);
                c.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                // initIfNeed runs with the context before setupLunarCalendar fills in the
                // festivals and lunar text.
                LunarCalendar.initIfNeed(context);
                LunarCalendar.setupLunarCalendar(c);
                res = new LunarRecord(c.getTraditionFestival(), c.getGregorianFestival(), c
                        .getLunar());

                if (lunarTextToSave != null) {
                    lunarTextToSave.put(key, res);
                }
            }
        }
        return res;
    }

    public static boolean isWeekDayEqual(@NonNull Calendar dayOfTarget, @NonNull Calendar
            dayOfTask) {
        // Only DAY_OF_WEEK is compared, and a null on either side gives false.
        return dayOfTarget != null && dayOfTask != null && dayOfTarget.get(Calendar.DAY_OF_WEEK)
                == dayOfTask.get
                (Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 返回 当前 [现在 生成] 的月份
     */
    public static Calendar[] getStartEndDayOfMonth(Calendar yearMonthDay15, ICalendarModel model) {
        Calendar[] res;
        if (yearMonthDay15 == null || model == null) {
            // Null input yields two calendars set to the current time.
            res = new Calendar[]{Calendar.getInstance(), Calendar.getInstance()};
        } else {
            Calendar startDay = (Calendar) yearMonthDay15.clone();
            Calendar endDay = (Calendar) yearMonthDay15.clone();
            // Only the magnitude is used as the day; the sign chooses which branch below is taken.
            final int START = Math.abs(model.getMonthDayStart());
            startDay.set(Calendar.DAY_OF_MONTH, START);

            // With -18, the start becomes the 18th of the previous month and the end the 17th of
            // the given month.
            if (model.getMonthDayStart() < 0) {
                //1.提前18号 start day = 17 end day [start-1]
                startDay.add(Calendar.MONTH, -1);
                endDay.set(Calendar.DAY_OF_MONTH, START - 1);
            } else {
                //2.延后18号 start day = 18 end day [start -1 + month]
                endDay.set(Calendar.DAY_OF_MONTH, START);
                // With 18, the end is the 18th of the next month minus one day, that is the 17th
                // of the next month.
                endDay.add(Calendar.MONTH, 1);
                endDay.add(Calendar.DAY_OF_MONTH, -1);
            }

            res = new Calendar[]{startDay, endDay};
        }

        return res;
    }
}
