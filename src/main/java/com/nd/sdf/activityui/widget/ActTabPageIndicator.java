/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers this view as the page
 * listener and builds one equal-width tab per page title, capped by the maximum tab count. Tapping
 * a tab moves the pager, and each page selection bolds the matching tab. Tabs are built only in
 * notifyDataSetChanged, so it must be called again whenever the adapter's pages change.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情页的标签栏：每页一个标签（页标题），点标签翻到该页，当前页的标签加粗
 */
public class ActTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * No cap by default; the tab count is the smaller of this value and the adapter's page count.
     */
    private int mMaxTabNum = Integer.MAX_VALUE;

    public ActTabPageIndicator(Context context) {
        this(context, null);
    }

    public ActTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The pager must be stored before notifyDataSetChanged, which reads its adapter. A pager
        // that has no adapter yet yields no tabs.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 最多显示的标签数
     */
    public void setMaxTabNum(int maxTabNum) {
        mMaxTabNum = maxTabNum;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are cleared first, so with no pager or no adapter the row ends up empty.
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // With 5 pages and a cap of 3, tabs exist for pages 0 to 2 only.
        int count = Math.min(adapter.getCount(), mMaxTabNum);
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Rebuilding fires no selection event, so the bold state is applied to the new tabs here.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position past the last tab, such as a page beyond the cap, matches no tab, so every
        // tab is drawn normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
