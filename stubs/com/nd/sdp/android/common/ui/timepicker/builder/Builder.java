// Stand-in for the common-ui time picker's Builder: the picker kind, the current, min and max dates and whether
// "unlimited" may be chosen; builds the dialog or a dialog fragment.
package com.nd.sdp.android.common.ui.timepicker.builder;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;

public abstract class Builder {
    private Calendar mCurrentDate = Calendar.getInstance();
    private Calendar mMinCalendar;
    private Calendar mMaxCalendar;
    private boolean mUnlimited;

    public static DateUseTimeRangeBuilder withDateAndTime() {
        return new DateUseTimeRangeBuilder();
    }

    public static DateOfYearRangeBuilder withDateAndTimeByYear() {
        return new DateOfYearRangeBuilder();
    }

    public static DateOfTimeRangeBuilder withDateOfYearMonth() {
        return new DateOfTimeRangeBuilder();
    }

    public static DateOfSonarLunarBuilder withDateOfSonarLunar() {
        return new DateOfSonarLunarBuilder();
    }

    public static DateOfTimeRangeBuilder withDate() {
        return new DateOfTimeRangeBuilder();
    }

    public Builder setCurrentDate(Calendar currentDate) {
        mCurrentDate = currentDate;
        return this;
    }

    public Builder setMinCalendar(Calendar minCalendar) {
        mMinCalendar = minCalendar;
        return this;
    }

    public Builder setMaxCalendar(Calendar maxCalendar) {
        mMaxCalendar = maxCalendar;
        return this;
    }

    public Builder setUnlimited(boolean unlimited) {
        mUnlimited = unlimited;
        return this;
    }

    public Calendar getCurrentDate() {
        return mCurrentDate;
    }

    public Calendar getMinCalendar() {
        return mMinCalendar;
    }

    public Calendar getMaxCalendar() {
        return mMaxCalendar;
    }

    public boolean isUnlimited() {
        return mUnlimited;
    }

    public TimePickerDialog buildDialog(Context context) {
        return new TimePickerDialog(context, this);
    }

    public TimePickerDialog buildDialog(Activity activity) {
        return buildDialog((Context) activity);
    }

    public TimePickerDialogFragment buildDialogFragment() {
        return TimePickerDialogFragment.newInstance(this);
    }
}
