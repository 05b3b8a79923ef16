/*
 * Stands in for hy-commons' page header (com.nd.hy.android.commons.ui, absent from the sources): the e-learning
 * widgets' header (left, centre and right views) with a back button that finishes its activity.
 */
package com.nd.hy.android.commons.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleHeader extends com.nd.hy.ele.common.widget.header.SimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A back button with the given icon that finishes the activity. */
    public void bindBackAction(final Activity activity, int iconResId) {
        bindLeftView(iconResId, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
