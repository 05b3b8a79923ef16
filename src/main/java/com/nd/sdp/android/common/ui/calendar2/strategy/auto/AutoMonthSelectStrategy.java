/*
 * Draws the selected-day mark for one cell of an AutoMonthView. The mark appears only when the
 * cell's year, month and day match the day the view reports as auto-selected. It paints a filled
 * circle, then redraws the day number and lunar text in the select color on top. Cells in other
 * view types, or on any other date, are left untouched here.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy.auto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.auto.AutoMonthView;
import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.strategy.AbsDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

public class AutoMonthSelectStrategy extends AbsDrawStrategy {

    public AutoMonthSelectStrategy(Context context) {
        super(context);
        // FILL makes drawCircle paint a solid disc rather than an outline.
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

        // The selected day is read from the view itself, so any other View type gets no drawing
        // from this strategy.
        if (v instanceof AutoMonthView) {
            AutoMonthView view = (AutoMonthView) v;
            //选中日期
            boolean isSelectDay =
                    view.getAutoSelectDay() != null && CalendarUtil.equals(view.getAutoSelectDay(),
                            dayCell.getCalendar());

            // CalendarUtil.equals returns false on null, and the explicit null check also skips
            // the comparison when nothing is selected.
            if (isSelectDay) {
                //绘制标记点
                mNumPaint.setColor(
                        model.isInUnsortingSelectTail(dayCell.getCalendar()) ? model
                                .getSelectEndColor() : model.getHighlightColor());
                // The circle's color is the select-end color for a date in the model's unsorted
                // selection tail, and the highlight color otherwise; it is drawn before the text
                // so the text stays visible.
                drawCircle(canvas, dayCell, mNumPaint);

                //绘制阴历 阳历
                mNumPaint.setColor(model.getSelectNumColor());
                mLunarPaint.setColor(model.getSelectNumColor());
                drawNumberAndLunar(canvas, dayCell, model, mNumPaint, mLunarPaint);
            }
        }
    }
}
