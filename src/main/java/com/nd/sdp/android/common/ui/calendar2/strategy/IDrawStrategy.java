/*
 * One way of painting a date cell. It receives the host view, the canvas, the cell with its day
 * and rectangles, the calendar model for styling, and a query model for disabled and selected
 * state.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;

/**
 * 日期格子的一种画法
 */
public interface IDrawStrategy {

    void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel);
}
