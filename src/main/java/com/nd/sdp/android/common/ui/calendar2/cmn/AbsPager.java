/*
 * A ViewPager that spots taps and hands their coordinates to subclasses through onChildViewClick,
 * while every event still goes on to the normal paging logic. A tap is a down followed by an up
 * with no move beyond 5dp on either axis in between.
 */
package com.nd.sdp.android.common.ui.calendar2.cmn;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pager包装类
 * 负责派发手势至子视图
 */
public abstract class AbsPager extends ViewPager {
    private boolean mHasMove = false;
    private float mDownX = 0, mDownY = 0;
    /**
     * The tap tolerance of 5dp, converted to pixels once when the pager is built.
     */
    private int DP_5 = ResourceUtils.dpToPx(getContext(), 5);

    public AbsPager(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before super and ignores its result, so tap tracking sees every event,
        // including those the pager uses for swiping.
        dealEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void dealEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasMove = false;
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger leaves the 5dp box, the gesture counts as a move until the next
                // down, even if the finger comes back.
                if (Math.abs(event.getX() - mDownX) > DP_5
                        || Math.abs(event.getY() - mDownY) > DP_5) {
                    mHasMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs both conditions: no move was flagged, and the up point is within
                // DP_5 of the down point on each axis. Example: with DP_5 = 10, a down at
                // (100,100) and an up at (103,98) give a click.
                boolean isInSpace = Math.abs(event.getX() - mDownX) <= DP_5
                        && Math.abs(event.getY() - mDownY) <= DP_5;
                if (!mHasMove && isInSpace) {
                    onChildViewClick((int) event.getX(), (int) event.getY());
                }
                break;
        }
    }

    /**
     * 派发点击事件至子视图
     */
    public abstract void onChildViewClick(int eventX, int eventY);
}
