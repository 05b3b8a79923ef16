/*
 * The six picker types, each a single value or a range over time, date, or date and time. They are
 * parsed from and printed as their lower-case names.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums;

import java.util.Locale;

/**
 * 时间选择器类型，JS 传入的 type 为各值的小写名称，如 "date_range"
 */
public enum PICKER_TYPE {
    TIME_SINGLE,
    TIME_RANGE,
    DATE_SINGLE,
    DATE_RANGE,
    DATE_TIME_SINGLE,
    DATE_TIME_RANGE;

    /**
     * @return 名称对应的类型，不认识时为 null
     */
    public static PICKER_TYPE getType(String type) {
        // The match uses toString, so it is exact and case-sensitive. "date_range" gives
        // DATE_RANGE, while "DATE_RANGE" and null give null.
        for (PICKER_TYPE value : values()) {
            if (value.toString().equals(type)) {
                return value;
            }
        }
        return null;
    }

    public boolean equal(PICKER_TYPE other) {
        return this == other;
    }

    public boolean isRange() {
        // Only the three values ending in _RANGE return true.
        return this == TIME_RANGE || this == DATE_RANGE || this == DATE_TIME_RANGE;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the lower-case names the same on every device language.
        return name().toLowerCase(Locale.ROOT);
    }
}
