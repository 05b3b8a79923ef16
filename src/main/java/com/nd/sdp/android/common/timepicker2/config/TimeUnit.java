package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 时间间隔UNIT
 */
public enum TimeUnit {
    YEAR_MONTH,
    //年月
    YEAR_MONTH_DAY,
    //年月日
    MONTH_DAY,
    //月日
    YEAR,
    //年
    HOURS_MINS,
    //时分
    HOURS_MINS_SECOND,
    //时分秒
    MINS_SECOND;
    //分秒

    TimeUnit() {
        // Boolean.FALSE unboxes to false, so this never prints; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
