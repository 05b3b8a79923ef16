/*
 * Names the picker kinds; TimePickerBuilder.build gives the four DATE_ kinds a DatePickerView with
 * a matching calendar select model, and TIME_PICKER or TIMES_RANGE_PICKER a TimePickerView.
 */
package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function Type
 */
public enum FunctionType {
    TIME_PICKER,    //从默认时间区间内选择时间，支持循环和联动功能
    TIMES_RANGE_PICKER,  //从时间区间内选择时间段，支持循环功能
    DATE_PICKER,    //从日期日历控件中选择时间，支持循环和联动功能
    DATE_RANGE_PICKER,  //从日期日历控件中选择时间区间，支持循环功能
    DATE_AND_TIEM_PICKER,  //提供日期日历和时间左右分栏的图形控件
    DATE_MULTI_PICKER;//多选

    FunctionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
