// Stand-in for the IM common utils' lunar calendar conversion (com.nd.sdp.im.common.utils.calendar2), absent from
// the sources: converts a date to the Chinese lunar calendar with the platform's ICU ChineseCalendar (Android 7.0
// and later); on older systems the lunar date is unknown (month and day 0).
package com.nd.sdp.im.common.utils.calendar2;

import android.os.Build;

import java.util.Date;

public final class LunarUtils {
    private LunarUtils() {
    }

    public static LunarCalendar getLunarCalendar(Date date) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new LunarCalendar(0, 0);
        }
        android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(date);
        // ICU counts months from 0; a leap month keeps the number of the month it repeats.
        return new LunarCalendar(chinese.get(android.icu.util.ChineseCalendar.MONTH) + 1,
                chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH));
    }
}
