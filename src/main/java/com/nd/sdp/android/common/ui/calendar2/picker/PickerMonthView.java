/*
 * Month view for the picker list that only decides which draw strategies its AbsMonthView base
 * receives; layout, touch handling and drawing are inherited. Each strategy is built with this
 * view's context, and the picker-specific ones come from the strategy.picker package:
 * DisableStrategy and PickerTextStrategy.
 */
package com.nd.sdp.android.common.ui.calendar2.picker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsMonthView;
import com.nd.sdp.android.common.ui.calendar2.strategy.DotStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.IDrawStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.NormalStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.SelectStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.TodayStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.picker.DisableStrategy;
import com.nd.sdp.android.common.ui.calendar2.strategy.picker.PickerTextStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PickerMonthView extends AbsMonthView {

    public PickerMonthView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The attribute-based constructors delegate straight to AbsMonthView.
     */
    public PickerMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<IDrawStrategy> onCreateDrawStrategy() {
        List<IDrawStrategy> list = new ArrayList<>();
        list.add(new NormalStrategy(getContext()));
        list.add(new SelectStrategy(getContext()));
        list.add(new DisableStrategy(getContext()));
        list.add(new TodayStrategy(getContext()));
        list.add(new PickerTextStrategy(getContext()));
        list.add(new DotStrategy(getContext()));
        return list;
    }
}
