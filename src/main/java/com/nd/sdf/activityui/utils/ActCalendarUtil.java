/*
 * Turns timestamps into display text relative to the current time, and turns a sign-in/sign-out
 * pair into activity hours rounded up to half hours. All text comes from string resources filled
 * with String.format.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.app.factory.zjyx.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间、日期格式转换
 */
public final class ActCalendarUtil {

    private ActCalendarUtil() {
    }


    private static final String TAG = "ActCalendarUtil";

    /**
     * Tolerance for clock skew: a time up to 5 seconds in the future still counts as "just now"
     * instead of showing a date.
     */
    private static final long OFFSET = 5 * 1000; // 正负5秒。
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The checks run in order on now minus time. Beyond 5 s in the future the full date is shown;
     * under 1 minute gives "just now"; under 1 hour gives minutes; under 1 day gives hours; under
     * 2 days gives yesterday or the day before with the clock time; anything older gives
     * month-day, with the year added when it is a different year.
     */
    @SuppressLint("WrongConstant")
    public static String getFriendTime(Context context, long time) {

        String result = null;
        long curTime = System.currentTimeMillis();
        long intervalTime = curTime - time;

        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(time);
        int year = msgTime.get(Calendar.YEAR);
        int month = msgTime.get(Calendar.MONTH) + 1;
        int day = msgTime.get(Calendar.DAY_OF_MONTH);
        int minute = msgTime.get(Calendar.MINUTE);
        int hour = msgTime.get(Calendar.HOUR_OF_DAY);

        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(curTime);

        String format;

        // Example: a time 10 s ahead gives an interval of -10000, which is below -5000, so the
        // full date is shown.
        if (intervalTime < -OFFSET) {// 晚于当前时间5秒 - 显示年月日.
            format = context.getString(R.string.act_str_time_year_month_day);
            result = String.format(format, year, month, day);
        } else if (intervalTime < MINUTE) {// 1分钟 - 显示"刚刚"
            result = context.getString(R.string.act_str_amomentago);
        } else if (intervalTime < HOUR) {// 1小时 - 显示分钟
            format = context.getString(R.string.act_str_time_minute);
            // Integer division rounds down; an interval of 150000 ms shows 2 minutes.
            result = String.format(format, (intervalTime / MINUTE));
        } else if (intervalTime < DAY) {// 1天 - 显示小时.
            format = context.getString(R.string.act_str_time_hour);
            result = String.format(format, (intervalTime / HOUR));
        } else if (intervalTime < 2 * DAY) {// 2天 - 显示昨天/前天.
            // Compared as day-of-month only, which works because the message is less than two days
            // old.
            int newDay = cur.get(Calendar.DAY_OF_MONTH);
            // Moves the message date one calendar day forward, so month boundaries are handled
            // by the calendar.
            Calendar nextDay = (Calendar) msgTime.clone();
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            // Example: a message at 23:00 on the 31st, viewed at 12:00 on the 2nd (37 hours
            // later), moves forward to the 1st, which does not match the 2nd, so "the day before"
            // is chosen. Viewed at 08:00 on the 1st, the dates match and "yesterday" is chosen.
            if (nextDay.get(Calendar.DAY_OF_MONTH) == newDay) {
                format = context.getString(R.string.act_str_time_hour_minute_yesterday);// 昨天
            } else {
                format = context.getString(R.string.act_str_time_hour_minute_before_yesterday);// 前天
            }
            // Hour and minute are taken from the message time, not from the interval.
            result = String.format(format, hour, minute);
        } else {
            // Only the year decides between the short and the full form, so a message from late
            // last year still shows its year.
            int curYear = cur.get(Calendar.YEAR);
            if (year == curYear) {
                format = context.getString(R.string.act_str_time_month_day); //month : day
                result = String.format(format, month, day);
            } else {
                format = context.getString(R.string.act_str_time_year_month_day);// 不同年份 - 显示年月日
                result = String.format(format, year, month, day);
            }
        }
        return result;
    }


    /**
     * 根据活动签到和签退时间计算活动学时
     * @return 字符串（活动学时： X小时）
     */
    public static String calcActivityTime(Context context, Date signIn, Date signOut){
        long time;
        String content;
        // Both dates must be non-null. Despite its name, d holds whole hours and h holds the
        // leftover minutes.
        time = signOut.getTime() - signIn.getTime();
        if (time > 0) {
            int d = (int)(time / (1000 * 3600));
            int h = (int)((time - (d*1000*60*60))/(1000*60));
            float ah = d;
            // Leftover minutes round up to half hours. For 2 h 10 m, d=2 and h=10, giving 2.5; for
            // 2 h 40 m, h=40, giving 3.0; exactly 2 h gives 2.0.
            if ( h > 0 && h <= 30) {
                ah =  d + 0.5f;
            } else if (h > 30){
                ah =  d + 1.0f;
            }
            content=  String.format(context.getString(R.string.act_str_activity_sign_out_title), ah);
        }else {
            // Sign-out at or before sign-in shows 0.0 hours.
            content =  String.format(context.getString(R.string.act_str_activity_sign_out_title), 0.0f);
        }
        return content;
    }
}
