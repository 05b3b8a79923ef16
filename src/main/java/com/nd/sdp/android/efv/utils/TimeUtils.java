/*
 * Date checks, countdown text, and date parsing and formatting for the player. The parsers and the
 * yyyy-MM-dd formatter are created on first use and kept in static fields, while the other
 * formatter is new on each call. Parse failures return the current time instead of throwing. The
 * countdown formatters split a second count into days, hours, minutes and seconds with division
 * and modulo, then produce either zero-padded clock text or localized strings chosen by which
 * parts are non-zero.
 */
package com.nd.sdp.android.efv.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具
 */
public class TimeUtils {

    private static SimpleDateFormat SimpleDateFormat;
    private static SimpleDateFormat isoDateFormat;
    private static SimpleDateFormat chinaDateFormat;
    private static SimpleDateFormat simpleIosDateFormat;

    /**
     * 判断是不是今天
     *
     * @param date Date
     * @return 是|否
     */
    public static boolean isToday(Date date) {

        Calendar now = Calendar.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        now.setTime(nowDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Both dates are read in the default time zone, and a matching year and day of year mean
        // the same calendar day.
        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && (cal.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    /**
     * 是否是今年
     *
     * @param date Date
     * @return 是|否
     */
    public static boolean isThisYear(Date date) {
        Calendar now = Calendar.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        now.setTime(nowDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    /**
     * 剩余时间换算1
     *
     * @param _second 秒
     * @return 42:55:11样式
     */
    public static String formatRemainTime(int _second) {
        String result;
        // Negative input gives an empty string.
        if (_second < 0) {
            result = "";
        } else {
            int sec = _second % 60;
            int min = _second / 60 % 60;
            // Hours wrap at 24, so whole days are dropped: 3725 gives 01:02:05, and 90061, a day
            // longer than 3661, gives the same 01:01:01 as 3661.
            int hour = _second / 3600 % 24;

            StringBuilder sb = new StringBuilder();
            // Writing "00" for zero and a leading "0" below 10 together pad each part to two
            // digits.
            if (hour == 0) {
                sb.append("00");
            } else {
                if (hour < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(hour));
            }
            sb.append(":");
            if (min == 0) {
                sb.append("00");
            } else {
                if (min < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(min));
            }
            sb.append(":");
            if (sec == 0) {
                sb.append("00");
            } else {
                if (sec < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(sec));
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * 剩余时间换算2
     *
     * @param _second 秒
     * @return 42:55样式
     */
    public static String formatRemainTimeMS(int _second) {
        String result;
        if (_second < 0) {
            result = "";
        } else {
            int sec = _second % 60;
            // Minutes wrap at 60 and hours are dropped, so 3725 and 125 both give 02:05.
            int min = _second / 60 % 60;

            StringBuilder sb = new StringBuilder();
            if (min == 0) {
                sb.append("00");
            } else {
                if (min < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(min));
            }
            sb.append(":");
            if (sec == 0) {
                sb.append("00");
            } else {
                if (sec < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(sec));
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * ISO Str 转 Date
     *
     * @param isoStr ISO Str
     * @return Date
     */
    public static Date isoToDate(String isoStr) {

        Date date;

        try {
            // The Z pattern expects a numeric offset such as +0800 after the milliseconds; an
            // unparsable or null string yields the current time rather than an error.
            date = getIsoFormat().parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * Date 转 Str
     *
     * @param date Date
     * @return Str
     */
    public static String getDateStr(Date date) {
        if (SimpleDateFormat == null) {
            SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        return SimpleDateFormat.format(date);
    }
    public static String getDateWholeStr(Date date) {
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(date);
    }

    /**
     * ISO Format
     *
     * @return ISO Format
     */
    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }

        return isoDateFormat;
    }

    /**
     * 字符串:yyyy-MM-dd'T'HH:mm:ss，时间:yyyy-MM-dd HH:mm:ss
     * @param isoStr yyyy-MM-dd'T'HH:mm:ss
     * @return Date
     */
    public static Date simpleStrToDate(String isoStr) {

        Date date;

        try {
            // The pattern has no zone, so the text is read as local time in the default time zone;
            // failures give the current time.
            date = getsimpleStrFormat().parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * yyyy-MM-dd'T'HH:mm:ss Format
     *
     * @return yyyy-MM-dd'T'HH:mm:ss Format
     */
    private static SimpleDateFormat getsimpleStrFormat() {
        if (simpleIosDateFormat == null) {
            simpleIosDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }

        return simpleIosDateFormat;
    }

    public static String getExperienceTime(int second) {
        // Above 120 s the text switches to minutes: 180 passes 3 to the minute string and 150
        // passes 2 and 30 to the minute-second string; at 120 and below, such as 90, the raw
        // seconds are passed.
        if (second > 120) {
            if (second % 60 == 0) {
                return AppContextUtil.getString(R.string.efv_remain_time_minute, second / 60);
            } else {
                return AppContextUtil.getString(
                        R.string.efv_experience_min_second, second / 60 , second % 60);
            }
        } else {
            return AppContextUtil.getString(R.string.efv_remain_time_second, second);
        }
    }

    /**
     * 剩余时间
     *
     * @param _second 秒
     * @return 按天、时、分、秒组合的剩余时间描述
     */
    public static String formatRemainTime(long _second) {
        String result;
        if (_second < 0) {
            result = "";
        } else {
            // Same split as the int version but with days kept: 90061 gives day 1, hour 1, min 1,
            // sec 1, and takes the first branch.
            int sec = (int) (_second % 60);
            int min = (int) (_second / 60 % 60);
            int hour = (int) (_second / 3600 % 24);
            int day = (int) (_second / (24 * 3600));

            // Each branch tests which parts are zero: 3661 gives the hour-minute-second text, 7260
            // (2 h 1 min) the hour-minute text, and 90000 (1 day 1 h) the day-hour text.
            if (day > 0 && hour > 0 && min > 0 && sec > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute_second),
                        day, hour, min, sec);
            } else if (day == 0 && hour > 0 && min > 0 && sec > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute_second),
                        hour, min, sec);
            } else if (day == 0 && hour == 0 && min > 0 && sec > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_minute_second),
                        min, sec);
            } else if (day == 0 && hour == 0 && min == 0 && sec > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_remain_time_second),
                        sec);
            } else if (day > 0 && hour > 0 && min > 0 && sec == 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute),
                        day, hour, min);
            } else if (day == 0 && hour > 0 && min > 0 && sec == 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute),
                        hour, min);
            } else if (day == 0 && hour == 0 && min > 0 && sec == 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_remain_time_minute),
                        min);
            } else if (day > 0 && hour > 0 && min == 0 && sec == 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour),
                        day, hour);
            } else if (day > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute_second),
                        day, hour, min, sec);
            } else if (hour == 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_remain_time_second),
                        sec);
            } else if (sec > 0) {
                result = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute_second),
                        hour, min, sec);
            } else {
                // Whole hours with no day part print the hour count only, e.g. 3600 s prints 1.
                result = String.format(AppContextUtil.getString(R.string.efv_remain_time_hour),
                        hour);
            }
        }

        return result;
    }
}
