/*
 * Base class for year views. It only chains its constructors down to the three-argument AbsView
 * constructor, using null attributes and style 0, and adds no layout or drawing of its own.
 */
package com.nd.sdp.android.common.ui.calendar2.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 年视图绘制逻辑缺少
 */
public abstract class AbsYearView extends AbsView {
    public AbsYearView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsYearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsYearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
