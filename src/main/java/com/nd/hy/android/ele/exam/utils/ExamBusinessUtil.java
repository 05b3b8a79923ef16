/*
 * Formats durations given in seconds for display. One method builds a remaining-time string from
 * localized templates that drop leading zero units. Another builds a compact h:mm:ss or mm:ss cost
 * string, and a zero-padding helper pads that string's minutes and seconds.
 */
package com.nd.hy.android.ele.exam.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

public class ExamBusinessUtil {

    public static String formatRemainTime(Context context, long second) {
        // Negative input yields an empty string, while zero falls through to the seconds-only
        // template.
        if (second < 0) {
            return "";
        }

        int s = (int) (second % 60);
        int m = (int) (second / 60 % 60);
        int h = (int) (second / 3600 % 24);
        // Example: 90061 seconds gives d=1, h=1, m=1, s=1. The hour is taken modulo 24 because
        // days are reported separately.
        int d = (int) (second / 3600 / 24);

        if (d > 0) {
            return String.format(context.getString(R.string.hyee_remain_time_with_day), d, h, m, s);
        } else if (h > 0) {
            return String.format(context.getString(R.string.hyee_remain_time_no_day), h, m, s);
        } else if (m > 0) {
            return String.format(context.getString(R.string.hyee_remain_time_no_hour), m, s);
        } else {
            return String.format(context.getString(R.string.hyee_remain_time_no_min), s);
        }
    }


    /**
     * 格式化时间
     *
     * @param time 时间(second)
     * @return
     */
    public static String calculateCostTime(int time) {
        String mTimeFormat;

        // Zero and negative costs both display as a dash.
        if (time <= 0) {
            //显示为 -
            mTimeFormat = "-";
        } else {
            // 小时
            int h = time / 3600;
            // 分钟
            int min = (time % 3600) / 60;
            // 秒
            int s = time % 60;

            // Example: 3725 gives h=1, min=2, s=5 and formats as 1:02:05. Hours are neither padded
            // nor wrapped at 24.
            if (h > 0) {
                // 小时不为0，显示为 时:分:秒
                mTimeFormat = "%1$s:%2$s:%3$s";
                mTimeFormat = String.format(mTimeFormat,
                        h,
                        unitFormat(min),
                        unitFormat(s));
            } else {
                // 小时为0，显示为 分:秒
                mTimeFormat = "%1$s:%2$s";
                mTimeFormat = String.format(mTimeFormat,
                        unitFormat(min),
                        unitFormat(s));
            }

        }

        return mTimeFormat;
    }


    /**
     * 格式化时间，不足10的数字，前面补0
     *
     * @param i 数字
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Negative values skip the padding and print unchanged.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
