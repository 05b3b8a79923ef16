/*
 * Month view that installs five drawing strategies, including a month auto-select strategy. On
 * every draw it maps the day of month of the model's first sorted selection into the render month,
 * the month before or the month after, depending on getMonthDayStart. The result is exposed
 * through getAutoSelectDay. It is null when nothing is selected.
 */
package com.nd.sdp.android.common.ui.calendar2.auto;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.strategy.DotStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.NormalStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.PicTextStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.TodayStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.auto.AutoMonthSelectStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AutoMonthView extends AbsMonthView {

    private Calendar mAutoDay;

    public AutoMonthView(Context context) {
        super(context);
    }

    public AutoMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        List<IDrawStrategy> strategies = new ArrayList<>();
        strategies.add(new NormalStrategy(getContext()));
        strategies.add(new TodayStrategy(getContext()));
        strategies.add(new AutoMonthSelectStrategy(getContext()));
        strategies.add(new PicTextStrategy(getContext()));
        strategies.add(new DotStrategy(getContext()));
        return strategies;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Computed before the base drawing runs, so getAutoSelectDay matches the model and render
        // time of this draw.
        calculateAutoDay();
        super.onDraw(canvas);
    }

    private void calculateAutoDay() {
        // Reset on each call so an empty or null selection yields null rather than a stale day.
        mAutoDay = null;
        if (getModel().getSortingSelectResult() == null
                || getModel().getSortingSelectResult().size() == 0) {
            return;
        }
        //s[-25-31],s2=31
        int MONTH_DAY_START = getModel().getMonthDayStart();
        Calendar selectDay = getModel().getSortingSelectResult().get(0);
        int SELECT_DAY = selectDay.get(Calendar.DAY_OF_MONTH);
        // Cloned so the month and day changes below leave the render time itself untouched.
        mAutoDay = (Calendar) getRenderTime().clone();
        // Example with a start of -25: a selected 7th gives 25 > 7, so the 7th of the render month
        // is used, capped at that month's last day. A selected 31st gives 25 <= 31, so the day
        // moves to the previous month.
        if (MONTH_DAY_START < 0) {
            //MONTH_DAY_START负数，简单情况
            if (Math.abs(MONTH_DAY_START) > SELECT_DAY) {
                //s[-25-7] s2=7,月日,中间的日期保持不变，
                mAutoDay.set(Calendar.DAY_OF_MONTH,
                        Math.min(SELECT_DAY, mAutoDay.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                //s[-25-31] s2=31,月日,当月 日要依据实际
                mAutoDay.add(Calendar.MONTH, -1);
                // Capped at the previous month's length, so a selected 31st with a 28-day February
                // gives February 28.
                int maxDay = mAutoDay.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (maxDay < SELECT_DAY) {
                    //上月 2.30
                    mAutoDay.set(Calendar.DAY_OF_MONTH, maxDay);
                } else {
                    //上月12.31
                    mAutoDay.set(Calendar.DAY_OF_MONTH, SELECT_DAY);
                }
            }
        } else {
            // Example with a start of 26: a selected 31st stays in the render month and becomes
            // the 30th in a 30-day month. A selected 5th is below 26, so the else branch moves it
            // to the 5th of the following month.
            if (MONTH_DAY_START <= SELECT_DAY) {
                //s[26,31], s2=31 月不用+1 日有可能要依据实际
                int maxDay = mAutoDay.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (maxDay < SELECT_DAY) {
                    mAutoDay.set(Calendar.DAY_OF_MONTH, maxDay);
                } else {
                    mAutoDay.set(Calendar.DAY_OF_MONTH, SELECT_DAY);
                }
            } else {
                // 选中日早于起始日，落在下个月
                mAutoDay.add(Calendar.MONTH, 1);
                // min keeps the day valid in a shorter next month; a lenient Calendar would
                // otherwise roll an overlarge day into the month after.
                mAutoDay.set(Calendar.DAY_OF_MONTH,
                        Math.min(SELECT_DAY, mAutoDay.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
    }


    public Calendar getAutoSelectDay() {

        return mAutoDay;
    }
}
