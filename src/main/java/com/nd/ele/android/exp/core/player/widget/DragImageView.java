/*
 * Floating image button the user can drag: a press records the start point, movement past the
 * touch slop switches to dragging and moves the view, clamped inside its parent, and the release
 * after a drag is consumed so no click fires; short taps go to ImageView as usual.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指（不出父布局），轻点时照常点击
 */
public class DragImageView extends ImageView {

    /**
     * Minimum finger travel, in pixels, before a press counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used because the view itself moves, which would shift
                // coordinates measured relative to the view.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // With a parent 1080 wide and a view 120 wide, maxX is 960, so a start of 900
                    // plus dx of 100 is clamped to 960; without a parent only the lower bound of 0
                    // applies.
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    setX(Math.max(0, Math.min(maxX, mStartX + dx)));
                    setY(Math.max(0, Math.min(maxY, mStartY + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
