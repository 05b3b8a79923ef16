/*
 * A ViewPager that advances one page every mInterval milliseconds through a main-thread Handler,
 * wrapping from the last page to the first. The task reposts itself after each run. setInterval
 * and attach both clear any pending post before scheduling again, so only one post is queued.
 * Detaching stops the cycle, and a finger held on the pager skips the page change without stopping
 * the timer.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的图片翻页：设置间隔后每隔该时间翻到下一页（最后一页后回到第一页），手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval;
    /**
     * True while the latest touch event was a down or a move. An up or cancel clears it, so
     * auto-scrolling resumes on the next tick.
     */
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1 && !mTouching) {
                // With 3 pages, the pages go 0 → 1 → 2 → 0. With 0 or 1 page, or while touched,
                // the page is not changed, but the next tick is still scheduled.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 轮播间隔（毫秒），大于 0 时开始轮播 */
    public void setInterval(long interval) {
        mInterval = interval;
        // Clearing first keeps a second call from leaving two posts running at once. An interval
        // of 0 or less stops the cycle.
        mHandler.removeCallbacks(mScrollTask);
        schedule();
    }

    private void schedule() {
        // Posts only while the view has a window token. An interval set before attach starts
        // counting on attach.
        if (mInterval > 0 && isAttachedToWindowCompat()) {
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    private boolean isAttachedToWindowCompat() {
        return getWindowToken() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mScrollTask);
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick before the view leaves the window, so no page change runs on a
        // detached pager.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }
}
