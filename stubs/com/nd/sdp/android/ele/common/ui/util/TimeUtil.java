/*
 * Stand-in for the e-learning common UI library's date helpers of the calendar filters: a day as
 * "yyyy-MM-dd" text and back.
 */
package com.nd.sdp.android.ele.common.ui.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    /** The day of the calendar as "yyyy-MM-dd", or null without a calendar. */
    public static String getCalendarStr(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }

    /** The calendar of a "yyyy-MM-dd" day at midnight, or null when the text is empty or not a day. */
    public static Calendar makeCalendar(String calendarStr) {
        if (TextUtils.isEmpty(calendarStr)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(calendarStr));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
