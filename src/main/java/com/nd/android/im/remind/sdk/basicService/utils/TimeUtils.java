/*
 * Converts between epoch milliseconds and date strings, and between device-clock and server-clock
 * time. Formatting and parsing share the public pattern in formatString, and the display method
 * uses a minute-precision pattern instead. adjustServerTimeToLocalTime and isExpired both take the
 * current device time and pass it through the shared server-offset helper before comparing.
 */
package com.nd.android.im.remind.sdk.basicService.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Minute-precision pattern used only by getDisplayTimeString.
     */
    private static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 给定时间格式
     */
    public static String formatString = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * 根据提供的时间字符串获取时间UTC值
     *
     * @param serverTime 服务器时间字符串
     * @return 本地时间UTC值（设备时间正确的情况下为UTC标准时间戳）
     */
    public static long getTimeByString(String serverTime) {
        return getTimeByString(serverTime, Locale.getDefault());
    }

    /**
     * 获取时间字符串
     *
     * @param time 时间UTC值
     * @return 提供时间的字符串型时间数值，格式yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    public static String getTimeString(long time) {
        return getTimeString(time, Locale.getDefault());
    }

    public static String getTimeString(long pTime, Locale pLocale) {
        return getTimeString(pTime, formatString, pLocale);
    }

    public static String getDisplayTimeString(long pTime) {
        return getTimeString(pTime, DISPLAY_FORMAT, Locale.getDefault());
    }

    public static String getTimeString(long pTime, String format, Locale pLocale) {
        // A zero or negative time gives an empty string instead of a formatted epoch date.
        if (pTime <= 0) {
            return "";
        }
        Date date = new Date(pTime);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, pLocale);
        return sdf.format(date);
    }

    public static long getTimeByString(String pTimeString, Locale pLocale) {
        // Stays 0 for a null, empty or unparseable string, so 0 is the failure value, matching
        // getTimeString's empty result for non-positive times.
        long result = 0;

        if (!TextUtils.isEmpty(pTimeString)) {
            try {
                // The Z in the pattern reads a numeric offset such as +0800, so the parsed value
                // is an absolute instant whatever the device time zone is.
                SimpleDateFormat sdf = new SimpleDateFormat(formatString, pLocale);
                Date dt;
                dt = sdf.parse(pTimeString);
                result = dt.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 将本地时间（手机时间，可能未设置准确），转化为服务器时间
     *
     * @param localTime 本地时间
     * @return 服务器时间
     */
    public static long adjustLocalTimeToServerTime(long localTime) {
        return com.nd.sdp.im.common.utils.time.TimeUtils.adjustLocalTimeToServerTime(localTime);
    }

    /**
     * 将服务器时间转化为本地时间（手机时间、可能未设置准确）
     *
     * @param pServerTime 服务器时间
     * @return 本地时间
     */
    public static long adjustServerTimeToLocalTime(long pServerTime) {
        long lCurLocal = System.currentTimeMillis();
        long lCurServer = adjustLocalTimeToServerTime(lCurLocal);
        // Carries the server time's distance from server-now over to device-now; e.g. device now
        // 1000, server now 1300 and server time 2300 give a gap of 1000 and a local result of
        // 2000.
        long gap = pServerTime - lCurServer;
        long result = lCurLocal + gap;
        return result;
    }

    /**
     * 判断提醒是否过期
     */
    public static boolean isExpired(boolean isCyclic, long startTime, long endTime) {
        long serverTime = adjustLocalTimeToServerTime(System.currentTimeMillis());
        // A cyclic reminder expires only once it has an end time (greater than 0) that has passed.
        // A one-off reminder expires once its start time has passed. Both are judged against
        // server-adjusted now.
        return isCyclic ? (endTime > 0 && endTime < serverTime) : startTime < serverTime;
    }

}
