// Stand-in for the common-ui time picker's PickerConfig: the picker's default range (min and max calendars a
// caller copies when it has no bound of its own): from 1900-01-01 to 2100-12-31.
package com.nd.sdp.android.common.ui.timepicker.config;

import java.util.Calendar;

public class PickerConfig {
    public Calendar minCalendar = Calendar.getInstance();
    public Calendar maxCalendar = Calendar.getInstance();

    public PickerConfig() {
        minCalendar.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        maxCalendar.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    }
}
