package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows (the picture grids inside scrolling pages).
 */
public class FullyShowGridView extends GridView {

    public FullyShowGridView(Context context) {
        super(context);
    }

    public FullyShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyShowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
