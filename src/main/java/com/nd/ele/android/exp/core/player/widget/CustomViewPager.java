/*
 * A ViewPager that ignores touch paging while disabled, leaving page changes to code.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动翻页的 ViewPager（只能由按钮翻页时）
 */
public class CustomViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled the pager neither intercepts nor handles touches, so children still
        // receive them, and setCurrentItem calls still change pages.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
