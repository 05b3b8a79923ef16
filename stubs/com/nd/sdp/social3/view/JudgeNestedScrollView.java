// Stands in for the social3 views' scroll view (com.nd.sdp.social3.view.JudgeNestedScrollView), absent from the
// sources: a NestedScrollView whose own scrolling can be switched off (then it leaves touches to its children).
package com.nd.sdp.social3.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JudgeNestedScrollView extends NestedScrollView {

    private boolean mNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        mNeedScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mNeedScroll && super.onInterceptTouchEvent(ev);
    }
}
