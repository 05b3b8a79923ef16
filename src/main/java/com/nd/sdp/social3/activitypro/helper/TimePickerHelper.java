/*
 * Shows date-and-time picker dialogs for a form with four linked dates: sign-up start, sign-up
 * end, activity start and activity end. Each method seeds the initial selection from its own date
 * and derives optional bounds from the others by adding or subtracting fixed minute offsets. It
 * then applies the bounds to a DateUseTimeRangeBuilder and shows the built dialog with the
 * caller's listener. Together the bounds keep sign-up start at least 30 minutes before sign-up end
 * and an hour before activity start, activity start 30 minutes before activity end, and activity
 * end no earlier than sign-up end. Nothing is stored between calls, so each call sees only the
 * dates passed to it.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.v4.app.FragmentManager;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * 弹窗选择时间
 *
 */
public class TimePickerHelper {

    /**
     * 显示简单的带时间选择器，最早可选1900年
     */
    public static void showTimePickerSimple(FragmentManager fm, Date currentDate, OnResultListener onResultListener) {
        // A missing date defaults the initial selection to the current moment; the same rule holds
        // in every method below.
        Calendar mCurrentDate = Calendar.getInstance();
        if (currentDate != null) {
            mCurrentDate.setTime(currentDate);
        }
        // Only the year changes, so the lower bound is the current month, day and time in 1900.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, 1900);

        // This picker has a lower bound only; no maximum is set.
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(time);

        builder.setCurrentDate(mCurrentDate);
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        // Every picker in this class is shown under the same fragment tag.
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 显示报名开始时间控件
     *
     * @param fm                 FragmentManager
     * @param signUpStartDate    选中的报名开始时间，默认显示
     * @param signUpEndDate      选中的报名结束时间
     * @param activityStartDate  选中的活动开始时间
     * @param activityEndDate    选中的活动结束时间
     * @param onResultListener   取数据回掉
     */
    public static void showTimePickerForSignUpStart(FragmentManager fm,
                                                    Date signUpStartDate,
                                                    Date signUpEndDate,
                                                    Date activityStartDate,
                                                    Date activityEndDate,
                                                    OnResultListener onResultListener) {
        Calendar mCurrentDate = Calendar.getInstance();
        //报名开始时间，默认设置为打开时间
        if (signUpStartDate != null) {
            mCurrentDate.setTime(signUpStartDate);
        }

        // Stays null, leaving the picker without an upper bound, when both signUpEndDate and
        // activityStartDate are null.
        Calendar maxTime = null;
        //报名开始时间的最大时间为，活动开始时间-1H和报名结束时间-30分钟最小的那个
        //判断 报名时间 -30min
        if (signUpEndDate != null) {
            maxTime = Calendar.getInstance();
            maxTime.setTime(signUpEndDate);
            maxTime.add(Calendar.MINUTE, -30);
        }
        //判断 活动开始时间 -1H
        if (activityStartDate != null) {
            Calendar activityTime = Calendar.getInstance();
            activityTime.setTime(activityStartDate);
            // Calendar.add carries across fields, so 00:30 minus 60 minutes lands at 23:30 of the
            // previous day.
            activityTime.add(Calendar.MINUTE, -60);
            // This sets the bound when none exists or when the activity limit is strictly earlier.
            if (maxTime == null || activityTime.before(maxTime)) {
                maxTime = activityTime;
            }
        }

        // Only an upper bound is applied; the sign-up start has no lower limit.
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false)
                .setCurrentDate(mCurrentDate);
        if (maxTime != null) {
            builder.setMaxCalendar(maxTime);
        }

        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 显示报名结束时间控件
     *
     * @param fm                 FragmentManager
     * @param signUpStartDate    选中的报名开始时间
     * @param signUpEndDate      选中的报名结束时间，默认显示
     * @param activityStartDate  选中的活动开始时间
     * @param activityEndDate    选中的活动结束时间
     * @param onResultListener   取数据回掉
     */
    public static void showTimePickerForSignUpEnd(FragmentManager fm,
                                                  Date signUpStartDate,
                                                  Date signUpEndDate,
                                                  Date activityStartDate,
                                                  Date activityEndDate,
                                                  OnResultListener onResultListener) {
        Calendar mCurrentDate = Calendar.getInstance();
        if (signUpEndDate != null) {
            mCurrentDate.setTime(signUpEndDate);
        }

        // For example, a sign-up start of 09:00 makes 09:30 the earliest selectable end.
        Calendar minTime = null;
        //报名结束的最小时间，不能小于报名开始时间 +30min
        if (signUpStartDate != null) {
            minTime = Calendar.getInstance();
            minTime.setTime(signUpStartDate);
            // Mirrors the 30-minute margin that showTimePickerForSignUpStart subtracts from the
            // sign-up end, so the two pickers enforce the same gap.
            minTime.add(Calendar.MINUTE, 30);
        }
        Calendar maxTime = null;
        //报名结束的最大时间，不能大于活动结束时间
        if (activityEndDate != null) {
            maxTime = Calendar.getInstance();
            // The activity end itself is allowed, with no margin subtracted.
            maxTime.setTime(activityEndDate);
        }

        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        builder.setCurrentDate(mCurrentDate);
        // Each bound is applied only when its source date was given, so a null date leaves that
        // side open.
        if (minTime != null) {
            builder.setMinCalendar(minTime);
        }
        if (maxTime != null) {
            builder.setMaxCalendar(maxTime);
        }

        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 显示活动开始时间控件
     *
     * @param fm                 FragmentManager
     * @param signUpStartDate    选中的报名开始时间
     * @param signUpEndDate      选中的报名结束时间
     * @param activityStartDate  选中的活动开始时间，默认显示
     * @param activityEndDate    选中的活动结束时间
     * @param onResultListener   取数据回掉
     */
    public static void showTimePickerForActivityStart(FragmentManager fm,
                                                      Date signUpStartDate,
                                                      Date signUpEndDate,
                                                      Date activityStartDate,
                                                      Date activityEndDate,
                                                      OnResultListener onResultListener) {
        Calendar mCurrentDate = Calendar.getInstance();
        if (activityStartDate != null) {
            mCurrentDate.setTime(activityStartDate);
        }

        Calendar minTime = null;
        //活动最小时间为，报名开始时间 +1H
        if (signUpStartDate != null) {
            minTime = Calendar.getInstance();
            minTime.setTime(signUpStartDate);
            // Matches the one-hour gap that showTimePickerForSignUpStart enforces from the other
            // side.
            minTime.add(Calendar.MINUTE, 60);
        }

        Calendar maxTime = null;
        //活动最大时间为，活动结束时间-30min
        if (activityEndDate != null) {
            maxTime = Calendar.getInstance();
            maxTime.setTime(activityEndDate);
            // The activity end picker adds the same 30 minutes to the activity start, so both
            // pickers agree on the minimum activity length.
            maxTime.add(Calendar.MINUTE, -30);
        }

        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        builder.setCurrentDate(mCurrentDate);
        if (minTime != null) {
            builder.setMinCalendar(minTime);
        }
        if (maxTime != null) {
            builder.setMaxCalendar(maxTime);
        }

        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }

    /**
     * 显示活动结束时间控件
     *
     * @param fm                 FragmentManager
     * @param signUpStartDate    选中的报名开始时间
     * @param signUpEndDate      选中的报名结束时间
     * @param activityStartDate  选中的活动开始时间
     * @param activityEndDate    选中的活动结束时间，默认显示
     * @param onResultListener   取数据回掉
     */
    public static void showTimePickerForActivitEnd(FragmentManager fm,
                                                   Date signUpStartDate,
                                                   Date signUpEndDate,
                                                   Date activityStartDate,
                                                   Date activityEndDate,
                                                   OnResultListener onResultListener) {
        Calendar mCurrentDate = Calendar.getInstance();
        if (activityEndDate != null) {
            mCurrentDate.setTime(activityEndDate);
        }

        Calendar minTime = null;
        //活动最小时间为 活动开始时间+30min，有可能会比比报名结束时间小，取最大的
        if (activityStartDate != null) {
            minTime = Calendar.getInstance();
            minTime.setTime(activityStartDate);
            minTime.add(Calendar.MINUTE, 30);
        }
        if (signUpEndDate != null) {
            Calendar maxTime = Calendar.getInstance();
            // The sign-up end is used without an offset, matching showTimePickerForSignUpEnd,
            // which caps the sign-up end at the activity end.
            maxTime.setTime(signUpEndDate);
            // signUpEnd sets the bound when none exists or when it is strictly later.
            if (minTime == null || maxTime.after(minTime)) {
                minTime = maxTime;
            }
        }

        // No upper bound is set for the activity end.
        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        builder.setCurrentDate(mCurrentDate);
        if (minTime != null) {
            builder.setMinCalendar(minTime);
        }

        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(onResultListener);
        dialogFragment.show(fm, "time_picker");
    }
}
