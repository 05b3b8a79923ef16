// Stand-in for the common-ui time picker's TimePickerResult: the chosen date (solar calendar).
package com.nd.sdp.android.common.ui.timepicker.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerResult {
    private final Calendar mSonarCalendar;

    public TimePickerResult(Calendar sonarCalendar) {
        mSonarCalendar = sonarCalendar;
    }

    public Calendar getSonarCalendar() {
        return mSonarCalendar;
    }

    /** The chosen day as "yyyy-MM-dd", or null when nothing is chosen. */
    public String getResultString() {
        return mSonarCalendar == null ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(mSonarCalendar.getTime());
    }
}
