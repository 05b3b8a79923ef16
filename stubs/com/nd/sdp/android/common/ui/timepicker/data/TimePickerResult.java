// Stand-in for the common-ui time picker's TimePickerResult: the chosen date (solar calendar).
package com.nd.sdp.android.common.ui.timepicker.data;

import java.util.Calendar;

public class TimePickerResult {
    private final Calendar mSonarCalendar;

    public TimePickerResult(Calendar sonarCalendar) {
        mSonarCalendar = sonarCalendar;
    }

    public Calendar getSonarCalendar() {
        return mSonarCalendar;
    }
}
