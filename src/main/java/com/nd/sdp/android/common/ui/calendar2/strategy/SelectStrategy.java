/*
 * Paints cells whose date is in the selection range and not disabled. In range mode, when the two
 * sorted endpoints differ, it first fills a background band 42dp tall across the cell. At the head
 * and tail the band is cut at the cell center, so it begins and ends mid-cell. Multi-mode cells
 * and range endpoints then get a filled circle with the number and label in the select number
 * color. Range-mode interior cells are delegated to an embedded NormalStrategy.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.model.SelectModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 选中格子逻辑
 * 
 *
 */
public class SelectStrategy extends AbsDrawStrategy {
	
	private TextPaint mBgPaint = new TextPaint();
	/**
	 * A separate instance with its own paints, so colors it sets do not touch this strategy's
	 * paints.
	 */
	private NormalStrategy mNormalStrategy;

	public SelectStrategy(Context context) {
		super(context);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNormalStrategy = new NormalStrategy(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel) {
		// 画 select 选中
		if (queryModel.isInSelectRange(cell.getCalendar()) && !queryModel.isInDisableRange(cell.getCalendar())) {
			// 背景色之留范围的
			SelectModel selectModel = model.selectModel();
			// The band needs both endpoints present and different; a one-day range gets only the
			// circle.
			if (selectModel == SelectModel.RANGE_MODEL // 留范围模式
					&& model.getSortingSelectResult().size() == 2 // 有两个点
					&& !CalendarUtil.equals(model.getSortingSelectResult().get(0), model.getSortingSelectResult().get(1))) { // 两个点不同
				// 画色块
				Rect bgRect = new Rect(cell.getClickSpace());
				bgRect.top += DP_5;
				bgRect.bottom = bgRect.top + ITEM_MIN_W;
				// The head keeps the right half and the tail the left half. For example, a head
				// cell spanning 0 to 48 gets a band from 24 to 48.
				if (model.isInSortingSelectHead(cell.getCalendar())) {
					bgRect.left = bgRect.centerX();
				} else if (model.isInSortingSelectTail(cell.getCalendar())) {
					bgRect.right = bgRect.centerX();
				}
				mBgPaint.setColor(model.getSelectBgColor());
				canvas.drawRect(bgRect, mBgPaint);
			}
			// 留范围模式 头和尾
			if (selectModel == SelectModel.MULTI_MODEL
					|| model.isInSortingSelectTail(cell.getCalendar())
					|| model.isInSortingSelectHead(cell.getCalendar())) {
				//画圈
				mNumPaint.setColor(model.isInUnsortingSelectTail(cell.getCalendar()) ? model.getSelectEndColor() : model.getHighlightColor());
				// The circle uses the select end color when the date is the tail in unsorted
				// order, and the highlight color otherwise.
				drawCircle(canvas, cell, mNumPaint);
				// 画文字
				mNumPaint.setColor(model.getSelectNumColor());
				mLunarPaint.setColor(model.getSelectNumColor());
				// Both paints are recolored to the select number color and passed explicitly,
				// overriding any earlier colors on these shared fields.
				drawNumberAndLunar(canvas, cell, model, mNumPaint, mLunarPaint);
			} else if (selectModel == SelectModel.RANGE_MODEL) {
				// 画普通
				mNormalStrategy.onDraw(view, canvas, cell, model, queryModel);
			}
		}
	}

}
