/*
 * Marks the cells that belong to the model's selection, unless the query model marks the date
 * disabled. A cell qualifies when its date is in the model's select range or falls on the same
 * weekday as the first sorted selection result. It then gets a filled circle: the select-end color
 * for the unsorted tail, the highlight color otherwise. The day number and lunar text go on top in
 * the select color.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy.auto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.strategy.AbsDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 选择有效日期的策略
 */
public class AutoWeekSelectStrategy extends AbsDrawStrategy {

    public AutoWeekSelectStrategy(Context context) {
        super(context);
        mNumPaint.setStyle(Paint.Style.FILL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDraw(@NonNull View v,
            @NonNull Canvas canvas,
            @NonNull IDateCell dayCell,
            @NonNull ICalendarModel model,
            @NonNull IQueryModel queryModel) {

        // Returning on a null or empty result also keeps the get(0) call below from running on an
        // empty list.
        if (model.getSortingSelectResult() == null || model.getSortingSelectResult().size() == 0) {
            //没有选择结果
            return;
        }

        // The disabled check runs first, so a disabled date gets no mark even if it matches the
        // selection.
        if (queryModel.isInDisableRange(dayCell.getCalendar())) {
            return;
        }
        // For example, if the first sorted selection is a Monday, every Monday cell gets a mark
        // even outside the select range.
        if (!model.isInSelectRange(dayCell.getCalendar()) && !CalendarUtil.isWeekDayEqual(dayCell
                .getCalendar(), model.getSortingSelectResult().get(0))) {
            //既不在选中范围内 也不与首个选中日期同为周几 -- > 不绘制
            return;
        }
        //绘制标记点
        mNumPaint.setColor(
                model.isInUnsortingSelectTail(dayCell.getCalendar()) ? model.getSelectEndColor()
                        : model.getHighlightColor());
        // The circle is drawn before the text so the number stays readable on it.
        drawCircle(canvas, dayCell, mNumPaint);

        //绘制阴历 阳历
        mNumPaint.setColor(model.getSelectNumColor());
        mLunarPaint.setColor(model.getSelectNumColor());
        drawNumberAndLunar(canvas, dayCell, model, mNumPaint, mLunarPaint);
    }
}
