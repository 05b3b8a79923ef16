// Stand-in for the IM common utils' lunar calendar date (com.nd.sdp.im.common.utils.calendar2), absent from the
// sources: a day of the Chinese lunar calendar, month 1-12 and day 1-30 (0 when the date could not be converted).
package com.nd.sdp.im.common.utils.calendar2;

public class LunarCalendar {
    private final int mMonth;
    private final int mDay;

    public LunarCalendar(int month, int day) {
        mMonth = month;
        mDay = day;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }
}
