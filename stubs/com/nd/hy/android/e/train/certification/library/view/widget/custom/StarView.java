/*
 * Stand-in for the train module's star rating view (com.nd.hy.android.e.train.certification.library.view.widget
 * .custom, absent from the sources): the e-learning template's star view, given a train's mean rating.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

public class StarView extends com.nd.hy.android.refactor.elearning.template.widget.StarView {

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(double score) {
        showStar((float) score);
    }
}
