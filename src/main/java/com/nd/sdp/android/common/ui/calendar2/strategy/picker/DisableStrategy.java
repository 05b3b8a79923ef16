/*
 * Renders dates that the query model marks disabled; every other cell returns at once. A disabled
 * date that also lies in the model's select range first gets a background band in the disable
 * background color. The day number and lunar text are then drawn in the disable color.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.strategy.AbsDrawStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class DisableStrategy extends AbsDrawStrategy {

    /**
     * Used only for the background band; its color is set on every draw that paints one.
     */
    private TextPaint mBgPaint;

    public DisableStrategy(Context context) {
        super(context);
        mBgPaint = new TextPaint();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDraw(@NonNull View v,
            @NonNull Canvas canvas,
            @NonNull IDateCell dateCell,
            @NonNull ICalendarModel model,
            @NonNull IQueryModel queryModel) {

        boolean isDisable = queryModel.isInDisableRange(dateCell.getCalendar());
        if (!isDisable) {
            return;
        }

        if (model.isInSelectRange(dateCell.getCalendar())) {
            // The Rect copy constructor is used so that moving top and bottom leaves the cell's
            // own click area unchanged.
            Rect bgRect = new Rect(dateCell.getClickSpace());
            // The band keeps the click area's width, starts DP_5 below its top and is ITEM_MIN_W
            // tall.
            bgRect.top += DP_5;
            bgRect.bottom = bgRect.top + ITEM_MIN_W;
            mBgPaint.setColor(model.getDisableBgColor());
            canvas.drawRect(bgRect, mBgPaint);
        }

        //绘制阴历 阳历
        mNumPaint.setColor(model.getDisableColor());
        mLunarPaint.setColor(model.getDisableColor());

        // The text is drawn after the band so it sits on top of it.
        drawNumberAndLunar(canvas, dateCell, model, mNumPaint, mLunarPaint);
    }

}
