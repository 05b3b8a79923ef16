package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The exam player's flow layout: children in rows that wrap, as the activity UI's flow layout lays them out.
 */
public class FlowLayout extends com.nd.sdf.activityui.images.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
