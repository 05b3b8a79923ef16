/*
 * Outlines today's cell with a 1dp ring when the model shows today. It is skipped when today is
 * the sorted selection head or tail, where SelectStrategy already draws a filled circle.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 今天逻辑
 * 
 *
 */
public class TodayStrategy extends AbsDrawStrategy {

	public TodayStrategy(Context context) {
		super(context);
		// Stroke style turns drawCircle's 21dp-radius circle into a ring. This changes only this
		// instance's number paint, after the base constructor has already copied it into
		// mDotPaint.
		mNumPaint.setStyle(Paint.Style.STROKE);
		mNumPaint.setStrokeWidth(ResourceUtils.dpToPx(context, 1.0F));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel) {
		// 画 Today 今天
		if (!model.isShowToday() || !CalendarUtil.equals(cell.getCalendar(), model.getToday()) || model.isInSortingSelectHead(cell.getCalendar()) ||
				model.isInSortingSelectTail(cell.getCalendar())) {
			return;
		}
		// A disabled today still gets the ring, drawn in the disabled color.
		if (queryModel.isInDisableRange(cell.getCalendar())) {
			mNumPaint.setColor(model.getDisableColor());
		} else {
			mNumPaint.setColor(model.getHighlightColor());
		}
		drawCircle(canvas, cell, mNumPaint);
	}

}
