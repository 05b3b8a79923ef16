/*
 * Filter item holding a start and an end calendar. It provides chainable key and title setters and
 * creates a CalendarRangeBlock as its view.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;

import com.nd.sdp.android.ele.common.ui.filter.view.block.CalendarRangeBlock;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class CalendarRangeCondition extends AbsFilterCondition {

    private Calendar mStartTime;
    private Calendar mEndTime;

    public CalendarRangeCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CalendarRangeCondition setKey(String key) {
        super.setKey(key);
        return this;
    }


    @Override
    public CalendarRangeCondition setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    /**
     * Both ends are always replaced together, and this code does not check that the start comes
     * before the end.
     */
    public CalendarRangeCondition setCalendar(Calendar startTime, Calendar endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        return this;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    @Override
    public SingleFilterResult getResult() {
        return null;
    }

    @Override
    public IBlock onCreateView(Context context) {
        // Each call builds a new CalendarRangeBlock, so callers keep their own instance.
        IBlock view =  new CalendarRangeBlock(context);
        return view;
    }
}
