// Stand-in for the activity component's date-and-time picker view (package com.nd.sdf.activityui.issue.view not in
// the first commit), written from its caller DateTimePicker in part social3.
package com.nd.sdf.activityui.issue.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选日期与时刻（到分钟）
 */
public class TimePickerView extends LinearLayout {

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;

    public TimePickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mDatePicker = new DatePicker(context);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        addView(mDatePicker);
        addView(mTimePicker);
    }

    /**
     * 显示的时刻（毫秒）
     */
    public void setTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * 选中的时刻（毫秒，秒为 0）
     */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        return calendar.getTimeInMillis();
    }
}
