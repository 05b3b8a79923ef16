/*
 * Filter item holding a single calendar date. The date can be set directly or from a string parsed
 * by TimeUtil, and getResult turns it back into a string under this condition's key. A separate
 * default calendar is stored beside the current one, and the view is a CalendarPointBlock.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ele.common.ui.filter.view.block.CalendarPointBlock;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;
import com.nd.sdp.android.ele.common.ui.util.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 绝对时间筛选数据
 */
public class CalendarPointCondition extends AbsFilterCondition {

    private Calendar mCalendar;
    private Calendar mDefaultCalendar;

    public CalendarPointCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CalendarPointCondition setKey(String key) {
        super.setKey(key);
        return this;
    }


    @Override
    public CalendarPointCondition setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public SingleFilterResult getResult() {
        String calendarStr = TimeUtil.getCalendarStr(mCalendar);
        // An empty string from TimeUtil means there is no selection, so null is returned instead
        // of a result with an empty value.
        return TextUtils.isEmpty(calendarStr) ? null : new SingleFilterResult(getKey(), calendarStr);
    }

    public CalendarPointCondition setCalendar(Calendar calendar) {
        mCalendar = calendar;
        return this;
    }

    public CalendarPointCondition setCalendarStr(String calendarStr) {
        // Writes the same field as setCalendar, so whichever of the two setters is called last
        // decides the date.
        mCalendar = TimeUtil.makeCalendar(calendarStr);
        return this;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }


    /**
     * Stored separately from mCalendar, so setting a default does not change the current date.
     */
    public CalendarPointCondition setDefaultCalendar(Calendar calendar) {
        mDefaultCalendar = calendar;
        return this;
    }

    public Calendar getDefaultCalendar() {
        return mDefaultCalendar;
    }

    @Override
    public IBlock onCreateView(Context context) {
        // A new block is created on each call, so the caller owns the returned view.
        IBlock view =  new CalendarPointBlock(context);
        return view;
    }
}
