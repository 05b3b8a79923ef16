/*
 * Six time fields, year through second, that TimeData reads and writes by switching on this type.
 */
package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

public enum WheelType {
    YEAR,
    MONTH,
    DAY,
    HOURS,
    MINS,
    SECOND;

    WheelType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
