/*
 * Sizes a VerticalViewPager to its tallest attached page. Each child is measured with unbounded
 * height, the largest height is kept, and that height is forced as an exact spec before the normal
 * measurement.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随内容变化的纵向翻页控件：取最高一页的高度
 */
public class SelfAdaptionVerticalViewPager extends VerticalViewPager {

    public SelfAdaptionVerticalViewPager(Context context) {
        super(context);
    }

    public SelfAdaptionVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its full height whatever the parent's limit.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the parent's original spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
