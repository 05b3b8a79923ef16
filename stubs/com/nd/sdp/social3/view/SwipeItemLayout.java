// Stands in for the social3 views' swipe row (com.nd.sdp.social3.view.SwipeItemLayout), absent from the sources: a
// horizontal scroller whose first child is the row and whose next children are the menu shown by swiping left.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SwipeItemLayout extends HorizontalScrollView {

    private boolean mSwipeEnable = true;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /** Whether swiping shows the menu; when off, the row stays closed. */
    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnable && super.onTouchEvent(ev);
    }
}
