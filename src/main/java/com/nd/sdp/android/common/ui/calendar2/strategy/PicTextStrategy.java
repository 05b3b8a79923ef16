/*
 * Overlays per-date decorations from the model on a calendar cell: a one-character text badge near
 * the top-left corner and up to two bitmaps. onDraw paints the text first and the pictures second,
 * so bitmaps cover the badge where they overlap. The badge is drawn twice in the same box: first
 * as a thick white fill-and-stroke outline, then as a plain fill in the color from getTextColor,
 * which leaves a white halo around the character. getTextColor picks that color from the disabled
 * range, the text's own color or the highlight color.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.model.PicDraw;
import com.nd.sdp.android.common.ui.calendar2.model.TextDraw;
import com.nd.sdp.android.common.ui.util.DrawUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图文逻辑
 * 
 *
 */
public class PicTextStrategy extends AbsDrawStrategy {

	/**
	 * The white outline paint is built from the lunar paint, so it keeps that text size and
	 * centered alignment. It is also the paint handed to drawBitmap.
	 */
	private TextPaint mTextPaint;
	/**
	 * A fill-only copy of the outline paint whose color is reset for every badge.
	 */
	private TextPaint mTextPaintCenter;
	
	private int DP_6;
	private int DP_1;
	private int DP_9;
	private int DP_10;
	private int DP_40;

	public PicTextStrategy(Context context) {
		super(context);
		mTextPaint = new TextPaint(mLunarPaint);
		mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mTextPaint.setStrokeWidth(ResourceUtils.dpToPx(context, 2.5f));
		mTextPaint.setColor(Color.WHITE);
		mTextPaintCenter = new TextPaint(mTextPaint);
		mTextPaintCenter.setStyle(Paint.Style.FILL);
		
		DP_6 = ResourceUtils.dpToPx(context, 6.0F);
		DP_1 = ResourceUtils.dpToPx(context, 1.0F);
		DP_9 = ResourceUtils.dpToPx(context, 9.0F);
		DP_10 = ResourceUtils.dpToPx(context, 10.0F);
		DP_40 = ResourceUtils.dpToPx(context, 40.0F);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onDraw(@NonNull View view, @NonNull Canvas canvas, @NonNull IDateCell cell, @NonNull ICalendarModel model, @NonNull IQueryModel queryModel) {
		// 画文字
		drawText(canvas, cell, model, queryModel);
		// 画图片
		drawPic(canvas, cell, model, queryModel);
	}
	
	public void drawText(Canvas canvas, IDateCell cell, ICalendarModel model, @NonNull IQueryModel queryModel) {
		TextDraw textDraw = model.getText(cell.getCalendar());
		if (textDraw != null && !TextUtils.isEmpty(textDraw.text) && !TextUtils.isEmpty(textDraw.text.trim())) {
			// Only the first character of the trimmed text is shown; for example, " Work " becomes
			// "W". The emptiness checks above guarantee that substring(0, 1) has a character to
			// take.
			String text = textDraw.text.trim().substring(0, 1);
			Rect numRect = new Rect(cell.getDrawSpace());
			numRect.top += DP_5;
			// The badge box is a 12dp square, 5dp below the cell's top-left corner.
			numRect.right = numRect.left + DP_12;
			numRect.bottom = numRect.top + DP_12;
			
			DrawUtil.drawTextAtRectCenter(canvas, text, numRect, mTextPaint);
			mTextPaintCenter.setColor(getTextColor(cell, model, queryModel));
			DrawUtil.drawTextAtRectCenter(canvas, text, numRect, mTextPaintCenter);
		}
	}

	public void drawPic(Canvas canvas, IDateCell cell, ICalendarModel model, @NonNull IQueryModel queryModel) {
		PicDraw picDraw = model.getPic(cell.getCalendar());
		if (picDraw != null) {
			if (picDraw.bitmap40Dp != null) {
				// The whole source bitmap is scaled into a 40dp square placed 1dp right of and 6dp
				// below the cell origin.
				Rect srcRect = new Rect(0, 0, picDraw.bitmap40Dp.getWidth(), picDraw.bitmap40Dp.getHeight());
				Rect dstRect = new Rect(cell.getDrawSpace());
				dstRect.left += DP_1;
				dstRect.top += DP_6;
				dstRect.right = dstRect.left + DP_40;
				dstRect.bottom = dstRect.top + DP_40;

				canvas.drawBitmap(picDraw.bitmap40Dp, srcRect, dstRect, mTextPaint);
			}
			// 24dp
			if (picDraw.bitmap24Dp != null) {
				Rect srcRect = new Rect(0, 0, picDraw.bitmap24Dp.getWidth(), picDraw.bitmap24Dp.getHeight());
				Rect dstRect;
				dstRect = new Rect(cell.getDrawSpace());
				
				// Without the festival row, the 24dp picture starts 20dp below the cell top
				// instead of 10dp. It is always 9dp in from the left.
				if (!model.getFestival().isShowFestival()) {
					// 若不显示过节则下移
					dstRect.top += DP_10;
				}
				
				dstRect.left += DP_9;
				dstRect.top += DP_10;
				dstRect.right = dstRect.left + DP_24;
				dstRect.bottom = dstRect.top + DP_24;

				canvas.drawBitmap(picDraw.bitmap24Dp, srcRect, dstRect, mTextPaint);
			}
		}
	}
	
	public int getTextColor(IDateCell cell, ICalendarModel model, @NonNull IQueryModel queryModel) {
		int color;
		// A disabled date takes this color before any color the text carries is considered.
		if (queryModel.isInDisableRange(cell.getCalendar())) {
			color = model.getDisableColor();
		} else {
			TextDraw text = model.getText(cell.getCalendar());
			// A text color of 0 is treated as unset, so the highlight color is used.
			if (text != null && text.color != 0) {
				color = text.color;
			} else {
				color = model.getHighlightColor();
			}
		}
		return color;
	}
	
}
