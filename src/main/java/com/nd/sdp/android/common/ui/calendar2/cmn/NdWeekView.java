/*
 * Concrete week view with no additions. AbsWeekView supplies the seven-day layout and draw
 * strategies, and the three constructors pass their arguments straight to it for use from code or
 * XML.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nd.sdp.android.common.ui.calendar2.base.AbsWeekView;
import com.nd.sdp.imapp.fix.Hack;

public class NdWeekView extends AbsWeekView {
    public NdWeekView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NdWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
