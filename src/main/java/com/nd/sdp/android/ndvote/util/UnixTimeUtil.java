/*
 * Converts between millisecond timestamps and text. Each call builds a new SimpleDateFormat with
 * the default locale and time zone, so no formatter is shared.
 */
package com.nd.sdp.android.ndvote.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnixTimeUtil {
    public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String YEAR_FORMAT = "yyyy";

    public UnixTimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String formatFromUnixTime(long unixTime) {
        return formatFromUnixTime(unixTime, DEFAULT_DATETIME_FORMAT);
    }

    public static String formatFromUnixTime(long unixTime, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        // The long is boxed and read as milliseconds since the epoch, not seconds.
        String timeString = formatter.format(unixTime);

        return timeString;
    }

    public static long getUnixFromString(String dateTime, String format) {
        long unixTime = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date d = formatter.parse(dateTime);
            unixTime = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixTime;
    }

}
