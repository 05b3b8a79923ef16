/*
 * Plain holder for one calendar day: its date, the rectangle that receives taps and the rectangle
 * it is drawn in. The setters store the passed objects by reference, so later changes to those
 * objects show through the getters.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.graphics.Rect;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class DateCell implements IDateCell {
    private Calendar mCalendar;

    private Rect mClickRect;
    private Rect mDrawRect;

    public DateCell() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Calendar getCalendar() {
        return mCalendar;
    }

    @Override
    public void setCalendar(Calendar calendar) {
        this.mCalendar = calendar;
    }

    @Override
    public Rect getClickSpace() {
        return mClickRect;
    }

    @Override
    public void setClickSpace(Rect rect) {
        mClickRect = rect;
    }

    @Override
    public Rect getDrawSpace() {
        return mDrawRect;
    }

    @Override
    public void setDrawSpace(Rect rect) {
        mDrawRect = rect;
    }
}
