package com.nd.hy.android.e.train.certification.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The date in the given pattern; "" for no date. */
    public static String dateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
