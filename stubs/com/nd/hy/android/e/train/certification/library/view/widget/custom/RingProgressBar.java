/*
 * Stand-in for the train module's ring progress bar (com.nd.hy.android.e.train.certification.library.view.widget
 * .custom, absent from the sources): the e-learning template's ring progress bar under the module's name.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

public class RingProgressBar extends com.nd.hy.android.refactor.elearning.template.widget.RingProgressBar {

    public RingProgressBar(Context context) {
        super(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
