/*
 * Lets a window-level button image follow the finger. A touch that moves past the system touch
 * slop moves the window by rewriting the x and y of the shared layout params. A touch that never
 * passes the slop goes to the normal view handling, so it still counts as a click.
 */
package com.nd.sdp.android.floatingbtn.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import pl.droidsonroids.gif.GifImageView;

/**
 * 悬浮在窗口上的按钮图片（可为 gif），按住拖动时随手指移动窗口位置，未拖动时按点击处理
 */
public class FloatGifImageView extends GifImageView {
    /**
     * Owned by whoever added this view to the WindowManager; this view edits its x and y in place,
     * so the caller sees the new position.
     */
    private final WindowManager.LayoutParams mParams;
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Window position at ACTION_DOWN; each move sets the position from this plus the total finger
     * offset, so truncation errors don't pile up over many events.
     */
    private int mDownX;
    private int mDownY;
    private boolean mDragging;

    public FloatGifImageView(Context context, WindowManager.LayoutParams params) {
        super(context);
        mParams = params;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Measured from the down point, not per event: with a slop of 24 px, dx 10 and dy
                // 25 give about 26.9, which starts a drag.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                // updateViewLayout throws for a view not attached to the window manager, so moves
                // after removal are ignored.
                if (mDragging && isAttachedToWindow()) {
                    mParams.x = mDownX + (int) dx;
                    mParams.y = mDownY + (int) dy;
                    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    wm.updateViewLayout(this, mParams);
                }
                // Moves are always consumed and never reach the base view, even below the slop.
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Consuming the up of a drag keeps the base view from treating it as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
