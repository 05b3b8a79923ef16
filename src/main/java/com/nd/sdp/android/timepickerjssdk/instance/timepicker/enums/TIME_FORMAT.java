/*
 * The five supported time formats, each holding the pattern string that also serves as its text
 * form.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums;

/**
 * 选择器支持的时间格式，值即返回结果所用的格式串
 */
public enum TIME_FORMAT {
    YEAR_MONTH_DAY("yyyy-MM-dd"),
    HOURS_MINS("HH:mm"),
    HOURS_MINS_SECOND("HH:mm:ss"),
    YEAR_MONTH_DAY_HOUR_MIN("yyyy-MM-dd HH:mm"),
    YEAR_MONTH_DAY_HOUR_MIN_SECOND("yyyy-MM-dd HH:mm:ss");

    private final String mPattern;

    TIME_FORMAT(String pattern) {
        mPattern = pattern;
    }

    /**
     * @return 格式串对应的格式，不支持的格式串为 null
     */
    public static TIME_FORMAT getFormat(String pattern) {
        // The pattern must match exactly. For example, "yyyy-MM-dd" gives YEAR_MONTH_DAY, while
        // "yyyy/MM/dd" or null gives null.
        for (TIME_FORMAT value : values()) {
            if (value.mPattern.equals(pattern)) {
                return value;
            }
        }
        return null;
    }

    public boolean equal(TIME_FORMAT other) {
        return this == other;
    }

    @Override
    public String toString() {
        // This returns the pattern, not the constant's name, so HOURS_MINS prints as "HH:mm".
        return mPattern;
    }
}
