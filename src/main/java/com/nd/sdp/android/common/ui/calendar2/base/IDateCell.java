/*
 * One date cell of a calendar, holding its day plus separate rectangles for click hit-testing and
 * for drawing.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.graphics.Rect;

import java.util.Calendar;

/**
 * 日历中的一个日期格子
 */
public interface IDateCell {

    Calendar getCalendar();

    void setCalendar(Calendar calendar);

    Rect getClickSpace();

    void setClickSpace(Rect rect);

    Rect getDrawSpace();

    void setDrawSpace(Rect rect);
}
