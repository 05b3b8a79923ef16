/*
 * Lists the layouts a caller asks for; TimePickerBuilder.setDisplayType turns each, with a select
 * model, into a TimeUnit and FunctionType.
 */
package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

public enum DisplayType {
    YEAR_MONTH,//年月
    YEAR_MONTH_DAY,//年月日
    MONTH_DAY,//月日
    YEAR,
    HOURS_MINS,//时分
    HOURS_MINS_SECOND,//时分秒

    MINS_SECOND,//分秒
    /**
     * Maps to YEAR_MONTH_DAY wheels on a TIME_PICKER, whereas YEAR_MONTH_DAY opens a calendar
     * picker.
     */
    YEAR_MONTH_DAY_OF_TIME,
    YEAR_MONTH_DAY_HOUR_MIN,//年月日，时分
    YEAR_MONTH_DAY_HOUR_MIN_SECOND;//年月日时分秒

    DisplayType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
