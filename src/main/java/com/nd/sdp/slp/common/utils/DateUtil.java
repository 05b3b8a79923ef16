/*
 * Converts the server's time string to and from Date, milliseconds and display text. format2Date
 * is the single parser: it reads yyyy-MM-dd'T'HH:mm:ss.SSSZ, such as
 * "2017-03-05T08:30:00.000+0800", and returns null for null or unparseable input. The other
 * methods build on it and turn that null into 0 or an empty string. Each call creates its own
 * SimpleDateFormat rather than sharing one.
 */
package com.nd.sdp.slp.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    //服务器统一时间格式类型
    public static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public DateUtil(){
    }
    /**
     * 格式化服务器时间字符串yyyy-MM-dd'T'HH:mm:ss.SSSZ
     * @param serverTime 服务器时间字符串
     * @return 转换格式后的Date对象
     */
    public static Date format2Date(String serverTime) {

        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.getDefault());
        // Z in the pattern reads an explicit offset such as +0800, and that offset decides the
        // instant, not the UTC zone set here.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        if (serverTime == null) {
            return null;
        }
        try {
            date = sdf.parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long format2Long(String serverTime) {
        Date date = format2Date(serverTime);
        // Null or unparseable input gives 0, which cannot be told apart from the epoch instant
        // itself.
        return date == null ? 0 : date.getTime();
    }

    public static String parse2ServerTime(Date date) {

        if (date == null) {
            return null;
        }

        // Writes in the device's default zone with that zone's offset, so format2Date reads the
        // result back as the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.getDefault());
        return sdf.format(date);
    }

    public static String format2yMdHm(String serverTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        Date serverDate = format2Date(serverTime);
        // A null date from bad input gives an empty string.
        if (serverDate == null) {
            return "";
        }
        return sdf.format(serverDate);
    }

    public static String format2FriendlyDate(String serverTime) {

        SimpleDateFormat sdfMDHM = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdfHM = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Date serverDate = format2Date(serverTime);
        if (serverDate == null) {
            return "";
        }
        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTime(serverDate);

        Calendar currentCalendar = Calendar.getInstance();
        // Days are compared in the device's zone by both year and day-of-year; a match with today
        // gives "今天 HH:mm".
        if (serverCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && serverCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + sdfHM.format(serverDate);
        }

        // Moves now forward by one day; comparing the year as well keeps Dec 31 to Jan 1 correct.
        currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
        if (serverCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && serverCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return "明天 " + sdfHM.format(serverDate);
        }

        // Going back two days from tomorrow lands on yesterday.
        currentCalendar.add(Calendar.DAY_OF_YEAR, -2);
        if (serverCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && serverCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + sdfHM.format(serverDate);
        }

        // Any other day shows MM-dd HH:mm with no year, so the same date in different years looks
        // the same.
        return sdfMDHM.format(serverDate);
    }
}
