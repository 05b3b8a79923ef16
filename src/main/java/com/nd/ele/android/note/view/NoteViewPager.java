package com.nd.ele.android.note.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the note tabs: it can be kept from turning pages by swiping (setScrollable(false)), so that a
 * swipe stays with the list of the page shown.
 */
public class NoteViewPager extends ViewPager {

    private boolean mScrollable = true;

    public NoteViewPager(Context context) {
        super(context);
    }

    public NoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
