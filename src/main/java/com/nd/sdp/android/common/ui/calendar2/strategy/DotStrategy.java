/*
 * Draws a small dot under a day's number when the model returns a dot color for that date,
 * substituting the highlight color when that value is 0.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点逻辑
 * 
 *
 */
public class DotStrategy extends AbsDrawStrategy {

	public DotStrategy(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel) {
		// -1 is read as no dot for this date. 0 is read as a request for the highlight color.
		int color = model.getDotColor(cell.getCalendar());
		if (-1 != color) {
			// 如果是 0 则画选中效果
			if (color == 0) {
				color = model.getHighlightColor();
			}
			
			// The center is 42 + 2×2 + 5 = 51dp below the cell top with a 2dp radius, just under
			// the 42dp number block.
			mDotPaint.setColor(color);
			// 画点
			canvas.drawCircle(cell.getDrawSpace().centerX(), cell.getDrawSpace().top + ITEM_MIN_W + DP_2 * 2 + DP_5
					, DP_2, mDotPaint);
		}
	}

}
