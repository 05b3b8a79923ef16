/*
 * A view that uses AbsView for sizing only. It measures normally, then forces its height to
 * getWeekBarHeight() while keeping the measured width. It provides no strategies and no date
 * cells.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NdWeekBar extends AbsView {
    public NdWeekBar(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdWeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NdWeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth() holds the parent's width result before the
        // height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getWeekBarHeight());
    }

    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        // This returns null rather than an empty list, and so does onCreateDateCells below.
        return null;
    }

    @Override
    public List<IDateCell> onCreateDateCells(int widthMeasureSpec, int heightMeasureSpec) {
        return null;
    }
}
