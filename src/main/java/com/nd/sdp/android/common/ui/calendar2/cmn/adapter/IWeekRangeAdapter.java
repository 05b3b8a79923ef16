/*
 * Contract for a week-paged calendar adapter. Its pages span weeks to the left and right of a
 * centre week, and it can scroll to a date and optionally select it.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn.adapter;

import java.util.Calendar;

/**
 * 按周分页的日历：数据范围与跳转
 */
public interface IWeekRangeAdapter {

    IWeekRangeAdapter setData(Calendar centerWeek, int leftDistance, int rightDistance);

    IWeekRangeAdapter scrollTo(Calendar calendar);

    IWeekRangeAdapter scrollTo(Calendar calendar, boolean select);
}
