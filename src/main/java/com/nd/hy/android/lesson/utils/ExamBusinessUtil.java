/*
 * Formats a remaining time given in seconds into localized text. It picks one of nine string
 * templates according to which of the day, hour, minute and second parts are non-zero.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 剩余时间格式化
 */
public class ExamBusinessUtil {
    /**
     * Negative input gives an empty string, and the branches are tested in order. For example,
     * 90061 s is 1 d 1 h 1 m 1 s and uses day-hour-minute-second. 3660 s is 1 h 1 m 0 s and uses
     * hour-minute. 86400 s uses day-hour with h = 0. 3600 s falls through to the final hour-only
     * template. Zero, or anything under a minute, uses the seconds template.
     */
    public static String formatRemainTime(long second) {
        String remainTime;
        if (second < 0) {
            remainTime = "";
        } else {
            int s = (int) (second % 60);
            int m = (int) ((second / 60) % 60);
            // Hours are taken modulo 24 because whole days are counted separately in d.
            int h = (int) ((second / 3600) % 24);
            int d = (int) (second / 86400);
            if (d > 0 && s > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_day_hour_minute_second), d, h, m, s);
            } else if (d == 0 && h > 0 && s > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_hour_minute_second), h, m, s);
            } else if (d == 0 && h == 0 && m > 0 && s > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_minute_second), m, s);
            } else if (d == 0 && h == 0 && m == 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.ele_lesson_cs_remain_time_second), s);
            } else if (d > 0 && m > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_day_hour_minute), d, h, m);
            } else if (d == 0 && h > 0 && m > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_hour_minute), h, m);
            } else if (d == 0 && h == 0 && m > 0 && s == 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.ele_lesson_cs_remain_time_minute), m);
            } else if (d > 0) {
                remainTime = String.format(AppContextUtil.getString(R.string.e_lesson_cs_remain_time_day_hour), d, h);
            } else {
                remainTime = String.format(AppContextUtil.getString(R.string.ele_lesson_cs_remain_time_hour), h);
            }
        }
        return remainTime;
    }
}
