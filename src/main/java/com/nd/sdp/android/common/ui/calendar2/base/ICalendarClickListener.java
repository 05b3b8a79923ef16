/*
 * Callback for a tap on a calendar date, with the tapped day, whether selection is finished and
 * the current selection list.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * 日历点击
 */
public interface ICalendarClickListener {

    void onCalendarClick(View calendarView, Calendar calendar, boolean isSelectFinished, List<Calendar> sortingSelectResult);
}
