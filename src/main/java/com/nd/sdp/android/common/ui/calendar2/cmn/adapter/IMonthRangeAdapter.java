/*
 * Contract for a month-paged calendar adapter. It sets the first and last month it pages between
 * and maps pager positions to months or days and back. It can also scroll to a month, or to a day
 * and optionally select it.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn.adapter;

import android.support.annotation.NonNull;

import java.util.Calendar;

/**
 * 按月分页的日历：范围与跳转
 */
public interface IMonthRangeAdapter {

    void scrollToMonth(Calendar yearMonth);

    void scrollToMonth(int year, int month);

    void scrollToDay(Calendar yearMonthDay);

    void scrollToDay(int year, int month, int day);

    void scrollToDay(Calendar yearMonthDay, boolean select);

    void scrollToDay(int year, int month, int day, boolean select);

    IMonthRangeAdapter setRange(int minYear, int minMonth, int maxYear, int maxMonth);

    IMonthRangeAdapter setRange(@NonNull Calendar minMonth, @NonNull Calendar maxMonth);

    int findPositionOfMonth(Calendar yearMonth);

    int findPositionOfDay(Calendar yearMonthDay);

    Calendar getCalendarByPosition(int position);
}
