/*
 * Holds the full settings of one picker: the shared fields of BasePickerConfig plus labels, wheel
 * sizes and colours, steps, month names, enabled hours and calendar options. The constructor fills
 * the six unit labels and the month text from the context's resources. TimePickerBuilder then
 * writes the rest through its setters, and build passes the object to the view.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class TimePickerConfig extends BasePickerConfig {

    /**
     * Set to false by setDisplayType for the YEAR, YEAR_MONTH, MONTH_DAY and
     * YEAR_MONTH_DAY_OF_TIME layouts and back to true for every other layout.
     */
    public boolean lableOutSize = true;
    public boolean showTitleBar = true;
    public boolean showTitleTime = true;
    //年月日文字
    public String yearLable;
    public String monthLable;
    public String dayLable;
    //时分秒文字
    public String hourLable;
    public String minuteLable;
    public String secondLable;
    //滚轮样式
    public int wheelVisibleSize = 5;
    /**
     * This and the following wheel size and colour ints stay 0 until the matching builder setter
     * is called.
     */
    public int wheelNormalSize;
    public int wheelSelectSize;
    public int wheelDisableColor;
    public int wheelLableSize;
    public int wheelLineColor;
    public int wheelCenterColor;
    public int wheelLableColor;
    public int wheelSelectColor;
    public int wheelNormalColor;

    //是否循环
    public boolean isLoop = true;
    //步长
    public int yearStep = 1;
    /**
     * Steps default to 1; the builder only accepts year 1 to 500, month 1 to 11, day 1 to 31, hour
     * 1 to 23, and minute and second 1 to 59.
     */
    public int monthStep = 1;
    public int dayStep = 1;
    //时，分，秒
    public int hourStep = 1;
    public int mintueStep = 1;
    public int secondStep = 1;
    //月份
    public String[] mMonthTextArray;
    public String[] mChinaMonthArray;
    //是否允许选择
    public boolean allowChoose = true;
    /**
     * Starts empty; setEnableHour replaces it with the caller's map, which may be null.
     */
    public Map<Integer, Integer> hourMap = new HashMap<>();

    public boolean showDuration;
    public boolean showTodayIcon;
    public boolean selectToday;
    public boolean changeDisableTime;
    public TimeData endTime;
    public ICalendarModel calendarModel;

    /**
     * context must be non-null, since its resources are read here.
     */
    public TimePickerConfig(Context context) {
        yearLable = context.getResources().getString(R.string.nd_picker_year);
        monthLable = context.getResources().getString(R.string.nd_picker_month);
        dayLable = context.getResources().getString(R.string.nd_picker_day);
        hourLable = context.getResources().getString(R.string.nd_picker_hour);
        minuteLable = context.getResources().getString(R.string.nd_picker_minute);
        secondLable = context.getResources().getString(R.string.nd_picker_second);
        mMonthTextArray = context.getResources().getStringArray(R.array.com_nd_timepicker2_month_string_array);
        // Fixed twelve entries with index 0 for the first month, not read from resources like
        // mMonthTextArray.
        mChinaMonthArray = new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
