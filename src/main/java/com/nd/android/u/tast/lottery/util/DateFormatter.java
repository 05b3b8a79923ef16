/*
 * Formats epoch milliseconds by pattern, using a new SimpleDateFormat with default locale and time
 * zone.
 */
package com.nd.android.u.tast.lottery.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatter {
    public static String format(long date, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(date));
    }
}
