/*
 * Measures an ExpandableListView to the height of all its rows, so inside a scrolling parent it
 * shows every row and leaves the scrolling to the parent.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不自己滚动的展开列表：按全部内容的高度测量，放在可滚动的容器中
 */
public class StaticExpandableListView extends ExpandableListView {

    public StaticExpandableListView(Context context) {
        super(context);
    }

    public StaticExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. AT_MOST with that size makes the list measure all of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
