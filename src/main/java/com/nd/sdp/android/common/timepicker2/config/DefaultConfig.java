/*
 * Compile-time defaults for the picker: the HOURS_MINS time unit that BasePickerConfig starts
 * from, lower and upper bounds for year, month, day, hour, minute and second, and the loop flag.
 */
package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

public class DefaultConfig {

    public static final TimeUnit TIME_UNIT = TimeUnit.HOURS_MINS;

    public static final int START_YEAR = 1901;
    public static final int END_YEAR = 2099;

    public static final int START_MONTH = 1;
    public static final int END_MONTH = 12;

    public static final int START_DAY = 1;
    /**
     * A fixed 30 for every month; it does not vary with month length.
     */
    public static final int END_DAY = 30;

    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 24;

    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 60;

    public static final int MIN_SECOND = 0;
    public static final int MAX_SECOND = 60;

    //是否循环显示
    public final static boolean LOOP = true;

    public DefaultConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
