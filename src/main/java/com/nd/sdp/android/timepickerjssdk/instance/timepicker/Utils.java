/*
 * Stateless helpers for the picker. They convert between Calendar and text using a
 * SimpleDateFormat pattern, map a TIME_FORMAT to the library's DisplayType, and sort picker types
 * and formats into the time, date and date-time families. TimePicker uses the family checks to
 * choose a builder and a fallback format, and uses formatDate to build result strings.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker;

import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * @param ca 要格式化的时间
     * @param pattern 时间的样式
     * @return 格式化好的字符串
     */
    public static String formatDate(Calendar ca, String pattern) {
        Date time = ca.getTime();
        // A new SimpleDateFormat is created on each call, so this instance, which is not
        // thread-safe, is never shared. The default locale decides how locale-dependent parts of
        // the pattern, such as month names, are written.
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(time);
    }

    /**
     *
     * @param time 格式化好的字符串
     * @param pattern 时间的样式
     * @return 时间，解析失败时为null
     */
    public static Calendar getCalendar(String time, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict parsing rejects out-of-range fields instead of rolling them over. For example, a
        // 13th month or February 30 fails here rather than becoming a date in the following year
        // or month.
        format.setLenient(false);
        Date date = null;
        try {
            date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A ParseException ends here: its stack trace is printed and null is returned, so callers
        // must handle null.
        return null;
    }

    /**
     * 根据时间格式获取相应的显示类型
     * @param format 时间格式
     * @return 显示类型，没有对应类型时为null
     */
    public static DisplayType getDisplayType(TIME_FORMAT format) {
        // Maps the five shown formats one-to-one using equal; any other format gives null.
        if (format.equal(TIME_FORMAT.YEAR_MONTH_DAY)) {
            return DisplayType.YEAR_MONTH_DAY;
        }
        if (format.equal(TIME_FORMAT.HOURS_MINS)) {
            return DisplayType.HOURS_MINS;
        }
        if (format.equal(TIME_FORMAT.HOURS_MINS_SECOND)) {
            return DisplayType.HOURS_MINS_SECOND;
        }
        if (format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN)) {
            return DisplayType.YEAR_MONTH_DAY_HOUR_MIN;
        }
        if (format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND)) {
            return DisplayType.YEAR_MONTH_DAY_HOUR_MIN_SECOND;
        }
        return null;
    }

    /**
     * Each family accepts both its single and its range variant, so whether a picker is a range
     * plays no part in choosing the builder.
     */
    public static boolean isDatePicker(PICKER_TYPE type) {
        return type.equal(PICKER_TYPE.DATE_SINGLE) || type.equal(PICKER_TYPE.DATE_RANGE);
    }

    public static boolean isTimePicker(PICKER_TYPE type) {
        return type.equal(PICKER_TYPE.TIME_SINGLE) || type.equal(PICKER_TYPE.TIME_RANGE);
    }

    public static boolean isDateTimePicker(PICKER_TYPE type) {
        return type.equal(PICKER_TYPE.DATE_TIME_SINGLE) || type.equal(PICKER_TYPE.DATE_TIME_RANGE);
    }

    /**
     * Null-safe, so a null format counts as a mismatch and triggers the caller's fallback. The
     * date family accepts only YEAR_MONTH_DAY, while the time and date-time families each accept a
     * minutes variant and a seconds variant.
     */
    public static boolean isDatePickerFormat(TIME_FORMAT format) {
        return format != null && format.equal(TIME_FORMAT.YEAR_MONTH_DAY);
    }

    public static boolean isTimePickerFormat(TIME_FORMAT format) {
        return format != null && (format.equal(TIME_FORMAT.HOURS_MINS) || format.equal(TIME_FORMAT.HOURS_MINS_SECOND));
    }

    public static boolean isDateTimePickerFormat(TIME_FORMAT format) {
        return format != null && (format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN) || format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND));
    }
}
