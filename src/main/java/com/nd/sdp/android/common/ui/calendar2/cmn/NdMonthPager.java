/*
 * A month-paging calendar pager whose height follows its tallest page and which forwards taps to
 * the current month's view. onMeasure measures every child with unbounded height, then pins the
 * pager to the largest measured height unless the parent already fixes the height.
 * onChildViewClick gets the current page's view through MonthPagerAdapter and passes it the tap
 * coordinates.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.AbsView;
import com.nd.sdp.android.common.ui.calendar2.cmn.adapter.MonthPagerAdapter;

/**
 * 按月翻页的日历，高度随当前月视图
 */
public class NdMonthPager extends AbsPager {

    public NdMonthPager(Context context) {
        super(context);
    }

    public NdMonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED height lets each page report its natural height; for example, pages
            // measuring 300 px and 360 px leave height at 360.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // An EXACTLY spec from the parent is kept as is; with AT_MOST or UNSPECIFIED, a
        // wrap_content pager takes the tallest child's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onChildViewClick(int eventX, int eventY) {
        // Only a MonthPagerAdapter is handled, so with any other adapter, or when the current
        // page's view is not an AbsView, the tap is dropped.
        if (getAdapter() instanceof MonthPagerAdapter) {
            View view = ((MonthPagerAdapter) getAdapter()).getWeakChildAt(getCurrentItem());
            if (view instanceof AbsView) {
                ((AbsView) view).onTouchEventByMan(eventX, eventY);
            }
        }
    }
}
