/*
 * Concrete month calendar view. Layout and cell creation come from AbsMonthView, and this class
 * only chooses the draw strategies. Its three constructors pass their arguments straight to the
 * parent, so the view can be built from code or from XML.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.strategy.DotStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.NormalStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.PicTextStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.SelectStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.TodayStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class NdMonthView extends AbsMonthView {
    public NdMonthView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NdMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This returns a new list holding one new instance of each of the five strategies, each given
     * this view's context. The types and their order match AbsWeekView's strategy list, so month
     * and week views draw with the same set.
     */
    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        List<IDrawStrategy> list = new ArrayList<>();
        list.add(new NormalStrategy(getContext()));
        list.add(new TodayStrategy(getContext()));
        list.add(new SelectStrategy(getContext()));
        list.add(new PicTextStrategy(getContext()));
        list.add(new DotStrategy(getContext()));
        return list;
    }
}
