/*
 * Lays the first visible child out at the full row width and places the other visible children in
 * a row just past its right edge. It reveals them by scrolling the view sideways, never further
 * than the menu width that onMeasure sums. onInterceptTouchEvent takes over a gesture once it
 * moves sideways beyond the touch slop. onTouchEvent then follows the finger and snaps open or
 * shut on release. Turning swiping off closes the menu and hands every touch to ViewGroup.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children form a menu (e.g. delete)
 * to its right, shown by swiping the row to the left.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean mSwipeEnable = true;
    /**
     * Total width of the visible menu children from the last measure pass; scroll positions are
     * kept between 0 and this value.
     */
    private int mMenuWidth;
    private float mDownX;
    /**
     * Finger x from the previous event; each move scrolls by the difference from it.
     */
    private float mLastX;
    private boolean mDragging;
    /**
     * Platform distance a finger may travel before the motion counts as a drag.
     */
    private final int mTouchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    /** Hides the menu. */
    public void quickClose() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu children keep their natural width but take the row height, so two 80px
                // buttons make mMenuWidth 160. If the first child is GONE, height stays 0 and the
                // menu children are measured 0 high.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from x 0, so the menu starts at the row's width and stays
            // off screen until the row is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Stops the parent list from intercepting the rest of the gesture; returning
                    // true sends the following events to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the first move after interception, mLastX still holds the down position, so
                // the slop already travelled is applied at once. Example: scrollX 40, mLastX 200
                // and the finger at 180 give 60.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to whichever end is nearer: with mMenuWidth 160, scrollX 90 opens the menu
                // fully and 70 closes it.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
