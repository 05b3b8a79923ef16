/*
 * Week view that installs the same strategy set as the month view, but with a week auto-select
 * strategy. On every draw it picks the displayed cell whose weekday matches the model's first
 * sorted selection. That cell's Calendar is exposed through getAutoSelectDay. The result is null
 * when there is no selection or no matching cell.
 */
package com.nd.sdp.android.common.ui.calendar2.auto;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsWeekView;
import com.nd.sdp.android.common.ui.calendar2.strategy.DotStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.NormalStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.PicTextStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.TodayStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.auto.AutoWeekSelectStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AutoWeekView extends AbsWeekView {

    private Calendar mAutoDay;

    public AutoWeekView(Context context) {
        super(context);
    }

    public AutoWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        List<IDrawStrategy> strategies = new ArrayList<>();
        strategies.add(new NormalStrategy(getContext()));
        strategies.add(new TodayStrategy(getContext()));
        strategies.add(new AutoWeekSelectStrategy(getContext()));
        strategies.add(new PicTextStrategy(getContext()));
        strategies.add(new DotStrategy(getContext()));
        return strategies;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Must run before super.onDraw so getAutoSelectDay reflects the cells of this draw.
        calculateAutoDay();
        super.onDraw(canvas);
    }

    private void calculateAutoDay(){
        mAutoDay = null;
        if (getModel().getSortingSelectResult() == null
                || getModel().getSortingSelectResult().size() == 0) {
            return;
        }
        Calendar selectDay = getModel().getSortingSelectResult().get(0);
        // Scans the cells in order and stops at the first match. Null cells and cells without a
        // Calendar are skipped, and a null mCells leaves the result null. Example: a selection on
        // a Wednesday picks the Wednesday cell of the shown week, whatever that cell's date is.
        for(int i = 0; mCells != null && i < mCells.size(); i++){
            if(mCells.get(i) != null && mCells.get(i).getCalendar() != null && selectDay.get(Calendar.DAY_OF_WEEK)
                    == mCells.get(i).getCalendar().get(Calendar.DAY_OF_WEEK)){
                mAutoDay = mCells.get(i).getCalendar();
                break;
            }
        }
    }

    public Calendar getAutoSelectDay() {
        return mAutoDay;
    }
}
