package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The course introduction's study progress ring: the e-learning template's ring progress bar.
 */
public class RingProgressBar extends com.nd.hy.android.refactor.elearning.template.widget.RingProgressBar {

    public RingProgressBar(Context context) {
        super(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
