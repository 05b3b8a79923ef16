/*
 * Shared base for calendar cell painters. The constructor prepares three paints: a centered number
 * paint, a dot paint copied from it, and a smaller lunar paint. It also converts the fixed layout
 * distances from dp to pixels once. Subclasses recolor these paints before each draw and then call
 * drawNumberAndLunar or drawCircle, both of which lay out from 5dp below the top of the cell's
 * draw space. The paints are instance fields, so a color set in one draw carries into the next
 * unless it is set again.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.util.DrawUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 主要是封装了一些画文本和圆圈的util
 * 
 *
 */
public abstract class AbsDrawStrategy implements IDrawStrategy {
	
	/**
	 * mDotPaint copies this paint inside the base constructor, before subclass constructors change
	 * its style, so the dot paint stays FILL.
	 */
	protected TextPaint mNumPaint = new TextPaint(); // 画笔
	protected TextPaint mDotPaint; // 画笔
	protected TextPaint mLunarPaint; // 画笔
	protected Context mContext;
	
	/*********** 布局大小 ************/
	protected int ITEM_MIN_W; // item 大小
	protected int DP_5;
	protected int DP_2;
	protected int DP_24;
	protected int DP_19;
	protected int DP_12;
	
	public AbsDrawStrategy(Context context) {
		mLunarPaint = new TextPaint();
		mContext = context;
		mNumPaint.setTextSize(context.getResources().getDimension(R.dimen.fontsize4));
		mNumPaint.setColor(context.getResources().getColor(R.color.com_nd_calendar2_date_num));
		mNumPaint.setAntiAlias(true);
		mNumPaint.setTextAlign(Paint.Align.CENTER);
		mNumPaint.setStyle(Paint.Style.FILL);
		
		mDotPaint = new TextPaint(mNumPaint);
		mDotPaint.setStyle(Paint.Style.FILL);
		
		mLunarPaint.setTextSize(context.getResources().getDimension(R.dimen.fontsize8));
		mLunarPaint.setColor(context.getResources().getColor(R.color.com_nd_calendar2_lunar_gray));
		mLunarPaint.setAntiAlias(true);
		mLunarPaint.setTextAlign(Paint.Align.CENTER);
		// 42dp is both the height of the number block and the diameter of the circle drawn by
		// drawCircle.
		ITEM_MIN_W = ResourceUtils.dpToPx(context, 42.0F);
		DP_5 = ResourceUtils.dpToPx(context, 5.0F);
		DP_2 = ResourceUtils.dpToPx(context, 2.0F);
		DP_24 = ResourceUtils.dpToPx(context, 24.0F);
		DP_19 = ResourceUtils.dpToPx(context, 19.0F);
		DP_12 = ResourceUtils.dpToPx(context, 12.0F);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	protected void drawNumberAndLunar(Canvas canvas, IDateCell dateCell, ICalendarModel model, Paint numPaint, Paint lunarPaint) {
		// Null paints fall back to this instance's own paints.
		if (numPaint == null) {
			numPaint = mNumPaint;
		}
		if (lunarPaint == null) {
			lunarPaint = mLunarPaint;
		}
		
		Rect rect = dateCell.getDrawSpace();
		Calendar calendar = dateCell.getCalendar();
		// A cell with no draw space or no date is skipped silently.
		if (rect == null || calendar == null) {
			return;
		}
		
		String text = Integer.toString(calendar.get(Calendar.DATE));
		// 设置数字区大小
		Rect numRect = new Rect(rect);
		// Both the number and the label areas start 5dp below the cell top.
		numRect.top += DP_5;
		// 有农历就加农历
		if (model.getFestival().isShowFestival()) {
			// With the festival row shown and a cell top of 0, the number spans 5 to 29dp. The
			// label box runs from 47 minus 19 to 5 plus 42, that is 28 to 47dp.
			numRect.bottom = numRect.top + DP_24;
			Rect lunarRect = new Rect(numRect);
			lunarRect.bottom = lunarRect.top + ITEM_MIN_W;
			lunarRect.top = lunarRect.bottom - DP_19;
			DrawUtil.drawTextAtRectCenter(canvas, model.getFestival().getFestivalText(calendar), lunarRect, lunarPaint);
		} else {
			// 没有农历居中
			numRect.bottom = numRect.top + ITEM_MIN_W;
		}
		// 画数字
		DrawUtil.drawTextAtRectCenter(canvas, text, numRect, numPaint);
	}

	protected void drawCircle(Canvas canvas, IDateCell dateCell, Paint paint) {
		if (paint == null) {
			paint = mNumPaint;
		}
		// The center is 21 plus 5 = 26dp below the cell top, with a 21dp radius, covering the same
		// 42dp block the number fills when no label is shown.
		canvas.drawCircle(dateCell.getDrawSpace().centerX(), dateCell.getDrawSpace().top + ITEM_MIN_W / 2 + DP_5, ITEM_MIN_W / 2, paint);
	}

}
