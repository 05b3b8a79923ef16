package com.nd.hy.e.train.certification.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The train server's times ("yyyy-MM-dd'T'HH:mm:ss.SSSZ", or without milliseconds) as dates.
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    /** The date of a server time; null when the text is empty or not a time. */
    public static Date format(String time) {
        if (time == null || time.length() == 0) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** The milliseconds of a server time; 0 when it is not a time. */
    public static long formatLong(String time) {
        Date date = format(time);
        return date == null ? 0 : date.getTime();
    }
}
