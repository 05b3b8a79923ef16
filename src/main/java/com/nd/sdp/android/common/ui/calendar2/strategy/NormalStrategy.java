/*
 * Paints an ordinary day cell: the day number and, when the festival row is shown, its label.
 * Colors come from the model, and both are set to the disabled color for dates in the disabled
 * range.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 普通格子逻辑
 * 
 *
 */
public class NormalStrategy extends AbsDrawStrategy {

	public NormalStrategy(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel) {
		// Queried once and used for both the number and the lunar paint.
		boolean isDisable = queryModel.isInDisableRange(cell.getCalendar());
		// 有农历显示假日色，无则显示农历默认色
		if (model.getFestival().isShowFestival() && !TextUtils.isEmpty(model.getFestival().getFestivalText(cell.getCalendar())) && !isDisable) {
			// The festival color is used only when the row is shown, the date has non-empty
			// festival text and the date is enabled. Otherwise the label uses the lunar gray
			// color.
			mLunarPaint.setColor(model.getFestival().getFestivalColor(cell.getCalendar()));
		} else {
			mLunarPaint.setColor(model.getLunarGrayColor());
		}
		mNumPaint.setColor(isDisable ? model.getDisableColor() : model.getNumberColor());
		// The disabled color overrides whichever lunar color was chosen above.
		mLunarPaint.setColor(isDisable ? model.getDisableColor() : mLunarPaint.getColor());
		// Both shared paints are fully recolored just before drawing, so colors left by earlier
		// cells do not leak in.
		drawNumberAndLunar(canvas, cell, model, mNumPaint, mLunarPaint);
	}

}
