// Stand-in for the common-ui time picker's DateUseTimeRangeBuilder: picks a date and time.
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateUseTimeRangeBuilder extends Builder {

    @Override
    public DateUseTimeRangeBuilder setUnlimited(boolean unlimited) {
        super.setUnlimited(unlimited);
        return this;
    }

    @Override
    public DateUseTimeRangeBuilder setMinCalendar(java.util.Calendar minCalendar) {
        super.setMinCalendar(minCalendar);
        return this;
    }

    @Override
    public DateUseTimeRangeBuilder setCurrentDate(java.util.Calendar currentDate) {
        super.setCurrentDate(currentDate);
        return this;
    }

    @Override
    public DateUseTimeRangeBuilder setMaxCalendar(java.util.Calendar maxCalendar) {
        super.setMaxCalendar(maxCalendar);
        return this;
    }
}
