/*
 * Draws one small round dot for each page of a ViewPager, in a centered horizontal row, and colors
 * the current page's dot differently. setViewPager stores the pager, listens for page selection
 * and draws once. Every refresh removes all dots and builds them again from the adapter's count,
 * so the row is empty when there is no pager or adapter.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

/**
 * A row of dots under a view pager, one a page, the current page's dot filled.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        // Draws the dots for the starting page right away, since no page selection may follow.
        refresh();
    }

    private void refresh() {
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        // Each dot is 6dp square, e.g. 18 pixels at density 3. Half that size goes to the margin
        // on each side, so neighboring dots sit 6dp apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == mViewPager.getCurrentItem()
                    ? R.color.cloudalbum_icon_pressed : R.color.cloudalbum_divider));
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}
