/*
 * Holds one mutable date-and-time value in six public int fields. By default the date comes from
 * today's calendar. Some setters validate year, month and day; others store the time fields
 * exactly as given. Setters return this, so calls can be chained. getMillis turns the fields into
 * epoch milliseconds through formatted text, and setDataOfType and getStartOfType read or write a
 * field chosen by WheelType. equals and hashCode compare all six fields, which lets instances act
 * as map keys, as in TimeRepository's range map.
 */
package com.nd.sdp.android.common.timepicker2.config.source;

import com.nd.sdp.android.common.timepicker2.config.WheelType;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 日期选择器对象
 */

public class TimeData {
    /**
     * Month is one-based (1 to 12), unlike Calendar.MONTH, so every spot that reads the calendar
     * adds 1.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Hour, minute and second default to 0, and no setter here range-checks them.
     */
    public int hour;
    public int minute;
    public int second;

    /**
     * Gives today's date at 00:00:00, since the time fields keep their int default.
     */
    public TimeData() {
        initDate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the time as given, then fills the date from today.
     */
    public TimeData(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        initDate();
    }

    /**
     * An out-of-range year or month falls back to the current one, so (1800, 13) becomes this year
     * and this month. The day is always today's, and the time stays 00:00:00.
     */
    public TimeData(int year, int month) {
        if (year < 1901 || year > 2099) {//边界
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (month < 1 || month > 12) {//边界
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        this.year = year;
        this.month = month;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Only a day below 1 is replaced with today's; a day above 31 is kept, unlike setTimeDataMD.
     * For example, (2100, 0, 0) becomes the current year, month and day.
     */
    public TimeData setTimeDataYMD(int year, int month, int day) {
        if (year < 1901 || year > 2099) {//边界
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (month < 1 || month > 12) {//边界
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        if (day < 1) {
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    /**
     * Any day above 31 falls back to today's day. Year and time are
     * untouched.
     */
    public TimeData setTimeDataMD(int month, int day) {
        if (day < 1 || day > 31) {//边界
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        if (month < 1 || month > 12) {
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        this.month = month;
        this.day = day;
        return this;
    }

    public TimeData setTimeDataHM(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    public TimeData setTimeDataMS(int minute, int second) {
        this.second = second;
        this.minute = minute;
        return this;
    }

    /**
     * The time is stored unchecked first; the date then goes through setTimeDataYMD and its
     * fallbacks.
     */
    public TimeData setTimeDataYMDHMS(int year, int month, int day, int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        setTimeDataYMD(year, month, day);
        return this;
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds year-month-day hour:minute:second text, formatting the time parts with
     * WheelUtils.getNumToStr, and lets TimeUtil.string2Millis parse it.
     */
    public long getMillis() {
        String time = year + "-" + month + "-" + day + " " + WheelUtils.getNumToStr(hour) + ":" + WheelUtils.getNumToStr(minute)
                + ":" + WheelUtils.getNumToStr(second);
        return TimeUtil.string2Millis(time);
    }

    /**
     * Writes the value into the field chosen by type; a null type throws NullPointerException from
     * the switch.
     */
    public void setDataOfType(WheelType type, int resutl) {
        switch (type) {
            case YEAR:
                year = resutl;
                break;
            case MONTH:
                month = resutl;
                break;
            case DAY:
                day = resutl;
                break;
            case HOURS:
                hour = resutl;
                break;
            case MINS:
                minute = resutl;
                break;
            case SECOND:
                second = resutl;
                break;
        }
    }

    /**
     * Every WheelType constant has a case, so the initial 0 is always replaced for a non-null
     * type.
     */
    public int getStartOfType(WheelType wheelType) {
        int value = 0;
        switch (wheelType) {
            case YEAR:
                value = year;
                break;
            case MONTH:
                value = month;
                break;
            case DAY:
                value = day;
                break;
            case HOURS:
                value = hour;
                break;
            case MINS:
                value = minute;
                break;
            case SECOND:
                value = second;
                break;
        }
        return value;
    }

    /**
     * Combines the hash of each field's decimal text using the 31 multiplier. Equal fields give
     * equal text, so this stays consistent with equals. Because the fields are public, changing
     * one after the object is stored as a hash key makes that entry unreachable by lookup.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((String.valueOf(year) == null) ? 0 : String.valueOf(year).hashCode());
        result = 31 * result + ((String.valueOf(month) == null) ? 0 : String.valueOf(month).hashCode());
        result = 31 * result + ((String.valueOf(day) == null) ? 0 : String.valueOf(day).hashCode());
        result = 31 * result + ((String.valueOf(hour) == null) ? 0 : String.valueOf(hour).hashCode());
        result = 31 * result + ((String.valueOf(minute) == null) ? 0 : String.valueOf(minute).hashCode());
        result = 31 * result + ((String.valueOf(second) == null) ? 0 : String.valueOf(second).hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain TimeData.
        if (getClass() != obj.getClass()) {
            return false;
        } else {
            TimeData other = (TimeData) obj;
            if (year != other.year) {
                return false;
            }
            if (month != other.month) {
                return false;
            }
            if (day != other.day) {
                return false;
            }
            if (hour != other.hour) {
                return false;
            }
            if (minute != other.minute) {
                return false;
            }
            if (second != other.second) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only the time; the date fields are ignored.
     */
    public boolean isZero() {
        return hour == 0 && minute == 0 && second == 0;
    }


}
