package com.nd.module_im.common.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the IM screens: the time shown for a message, the divider above old messages, expiry
 * dates.
 */
public final class TimeUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final long WEEK_MS = 7 * DAY_MS;
    private static final long MONTH_MS = 30 * DAY_MS;
    private static final long YEAR_MS = 365 * DAY_MS;

    private TimeUtils() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Time of a message: "HH:mm" today, "yesterday" before, "MM-dd" this year, else "yyyy-MM-dd";
     * with withTime the older ones carry "HH:mm" too.
     */
    public static String getVTLastTime(long millis, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String time = format("HH:mm", millis);
        if (sameDay(now, then)) {
            return time;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (sameDay(yesterday, then)) {
            day = IMGlobalVariable.getContext().getString(R.string.im_chat_time_yesterday);
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            day = format("MM-dd", millis);
        } else {
            day = format("yyyy-MM-dd", millis);
        }
        return withTime ? day + " " + time : day;
    }

    /** Date and time of a moment, "yyyy-MM-dd HH:mm". */
    public static String getTimeString(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * How long ago a message was, for the divider above it: {0, weeks}, {1, months} or {2, years}
     * (the index into ChatFragment.TIME_DIVIDER_STRING_RES); null when less than a week ago.
     */
    public static int[] getTimeDivider(long millis, long now) {
        long age = now - millis;
        if (age < WEEK_MS) {
            return null;
        }
        if (age < MONTH_MS) {
            return new int[]{0, (int) (age / WEEK_MS)};
        }
        if (age < YEAR_MS) {
            return new int[]{1, (int) (age / MONTH_MS)};
        }
        return new int[]{2, (int) (age / YEAR_MS)};
    }

    /** The moment the given number of days after from. */
    public static long getExpireTimeAfterDaysFromNow(long from, int days) {
        return from + days * DAY_MS;
    }
}
