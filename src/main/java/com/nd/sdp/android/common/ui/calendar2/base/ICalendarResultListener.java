/*
 * Callback that receives the calendar view and the selected days once a selection is finished.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * 日历选择完成
 */
public interface ICalendarResultListener {

    void onCalendarResult(View calendarView, List<Calendar> sortingSelectResult);
}
