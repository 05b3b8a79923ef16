/*
 * Shows date-and-time picker dialogs with a range bounded by the rest of the form. The begin
 * picker is capped just below the chosen end time, and the end picker starts just above the chosen
 * begin time. A third picker has a very early lower bound and no upper bound. Each picker opens on
 * the given date, or on the current time when that date is null, and delivers the picked value
 * through the caller's OnResultListener.
 */
package com.nd.social3.clockin.helper;

import android.support.v4.app.FragmentManager;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间拾取器
 */
public class TimePickerHelper {

    public TimePickerHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示开始时间的时间选择器
     *
     * @param fm            fm
     * @param beginTime     beginTime
     * @param endTime       endTime
     * @param onResultListener          onResultListener
     */
    public static void showBeginTimePicker(FragmentManager fm, Date beginTime, Date endTime, OnResultListener onResultListener) {
        // Calendar.getInstance() starts at the current time, so a null beginTime opens the picker
        // on now.
        final Calendar initCalendar = Calendar.getInstance();
        if (beginTime != null) {
            initCalendar.setTime(beginTime);
        }
        // With a null endTime no maximum is set, so the begin time has no upper bound.
        Calendar maxCalendar = null;
        if (endTime != null) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(endTime);
            // The latest selectable begin is one minute before endTime, e.g. end 10:30 gives a max
            // of 10:29. At minute 0 the value becomes -1, which a lenient Calendar rolls into the
            // previous hour.
            int minute = maxCalendar.get(Calendar.MINUTE);
            if (minute >= 0) {
                minute--;
            }
            maxCalendar.set(Calendar.MINUTE, minute);
        }
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder
                .withDateAndTime()
                .setUnlimited(false);
        if (maxCalendar != null) {
            builder.setMaxCalendar(maxCalendar);
        }
        builder.setCurrentDate(initCalendar);
        final TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        // All three pickers share the tag "time_picker".
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 显示结束时间的时间选择器
     *
     * @param fm                fm
     * @param beginTime         beginTime
     * @param endTime           endTime
     * @param onResultListener  onResultListener
     */
    public static void showEndTimePicker(FragmentManager fm, Date beginTime, Date endTime, OnResultListener onResultListener) {
        final Calendar initCalendar = Calendar.getInstance();
        if (endTime != null) {
            initCalendar.setTime(endTime);
        }
        // With a null beginTime, the minimum stays at the current time, so the end time cannot be
        // in the past.
        final Calendar minCalendar = Calendar.getInstance();
        if (beginTime != null) {
            minCalendar.setTime(beginTime);
            // The earliest selectable end is one minute after begin. For example, begin 10:30
            // gives a minimum of 10:31. At minute 59 the value becomes 60, which a lenient
            // Calendar rolls into the next hour, so 10:59 gives 11:00.
            int minute = minCalendar.get(Calendar.MINUTE);
            if (minute < 60) {
                minute++;
            }
            minCalendar.set(Calendar.MINUTE, minute);
        }
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder
                .withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(minCalendar);
        builder.setCurrentDate(initCalendar);
        final TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 没有开始和结束时间限制的选择时间
     *
     * @param fm            fm
     * @param date          date
     * @param onResultListener          onResultListener
     */
    public static void showTimePickerSimple(FragmentManager fm, Date date, OnResultListener onResultListener) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        final Calendar minCalendar = Calendar.getInstance();
        // Only the year is moved back to 1900; month, day and time of day stay at now. This leaves
        // an effectively open lower bound, and no maximum is set.
        minCalendar.set(Calendar.YEAR, 1900);
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder
                .withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(minCalendar);
        builder.setCurrentDate(calendar);
        final TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }

}
