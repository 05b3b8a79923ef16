/*
 * Measures every child with the pager's width spec and an unbounded height, then fixes the pager's
 * height to the tallest child, so the pager takes the height of its tallest page.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager of the third-party login buttons: as high as its tallest page.
 */
public class ThirdLoginViewPager extends ViewPager {

    public ThirdLoginViewPager(Context context) {
        super(context);
    }

    public ThirdLoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its natural height, unconstrained by the
            // pager's current size.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only children of zero height, the height spec from the parent is
        // kept unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
