package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The exam results' and timers' ring: the e-learning template's ring progress bar.
 */
public class RingProgressBar extends com.nd.hy.android.refactor.elearning.template.widget.RingProgressBar {

    public RingProgressBar(Context context) {
        super(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
