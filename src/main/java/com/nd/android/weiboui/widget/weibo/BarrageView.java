/*
 * Auto-scrolling wheel of comment rows that shows at most three at once. setMicroblogCommentExts
 * sizes the view for one, two or more items and sets the wheel's visible count and cyclic mode.
 * startScroll then posts a ScrollRunnable, which scrolls one row, reposts itself every 3000 ms and
 * stops after twice the item count. A touch down pauses the timer, and a release resumes it after
 * 1500 ms. Translated rows call back through onTranslationShown, so the wheel redraws and re-lays
 * out to fit the new text.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nd.android.weiboui.adapter.BarrageCommentAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BarrageView extends WheelView implements BarrageTranslateTextView.TranslateCallback {
    /**
     * Set from the adapter in setMicroblogCommentExts. It picks the layout branch, the auto-scroll
     * threshold and the scroll limit.
     */
    private int itemCount = 0;
    /**
     * Steps taken since the last start; reset by both startScroll and stopScroll.
     */
    private volatile int scrollCount = 0;
    /**
     * Never cleared once startScroll runs, so a touch release still reposts the task. run does
     * nothing, though, unless scrolling is also true.
     */
    private boolean started;
    private boolean scrolling;
    private BarrageCommentAdapter adapter;
    private ScrollRunnable scrollTask;

    @Override
    public void onTranslationShown() {
        invalidate();
        requestLayout();
    }

    public void startScroll() {
        // Stopping first removes any pending task before a fresh one is posted.
        if (scrolling) {
            stopScroll();
        }
        started = true;
        scrolling = true;
        scrollCount = 0;
        // Three rows or fewer all fit in the visible window, so scrolling is cleared again right
        // away while started stays true.
        if (itemCount <= 3) {
            stopScroll();
        } else {
            // The first step comes after 1500 ms; ScrollRunnable reschedules itself after that.
            postDelayed(scrollTask, 1500);
        }
    }

    public void stopScroll() {
        scrolling = false;
        scrollCount = 0;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrolling) {
                    removeCallbacks(scrollTask);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (started) {
                    postDelayed(scrollTask, 1500);
                }
                break;
        }
        return true;

    }

    public void setMicroblogCommentExts(final MicroblogInfoExt mMicroblogInfo) {
        // Halts any running scroll before the item count and layout change.
        stopScroll();
        List<MicroblogCommentExt> list = mMicroblogInfo.getCommentExtList().getItems();
        if (list != null && !list.isEmpty()) {
            adapter.setMicroblogInfo(mMicroblogInfo);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            itemCount = adapter.getItemsCount();
            // One item: a one-row window that is not cyclic.
            if (itemCount == 1) {//项目小于4
                setVisibleItems(itemCount);
                setCurrentItem(0);
                setCyclic(false);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem);
            } else if (itemCount == 2) {//项目小于4
                setVisibleItems(itemCount);
                // For two items getTopHeight is forced to 0 as well.
                setCurrentItem(1);
                setCyclic(false);
                // Two one-item heights plus two top margins, e.g. 40 px rows and 8 px margins give
                // 96 px.
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem) * 2
                        + getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_item_margin_top) * 2;
            } else {
                // Three or more: three visible rows centred on item 1, cyclic so scrolling wraps
                // around.
                setVisibleItems(3);
                setCurrentItem(1);
                setCyclic(true);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_mulitem);
            }
            setLayoutParams(lp);
            setVisibility(VISIBLE);
        } else {
            // A null or empty comment list hides the view.
            setVisibility(GONE);
        }
    }

    public void refreshData() {
        // Rebuilds rows from the adapter without changing itemCount or the layout height.
        adapter.notifyDataChangedEvent();
    }

    public BarrageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Shadows are turned off, the adapter reports translation
     * callbacks to this view, and one scroll task is created and reused for every post.
     */
    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNeedShadow(false);
        adapter = new BarrageCommentAdapter();
        adapter.setTranslateCallback(this);
        setViewAdapter(adapter);
        scrollTask = new ScrollRunnable(this);
    }

    @Override
    protected int getTopHeight() {
        // Only the two-item layout drops the top height; other counts keep the wheel's default.
        return itemCount == 2 ? 0 : super.getTopHeight();
    }

    private static class ScrollRunnable implements Runnable {
        /**
         * A weak reference means a pending post does not keep a discarded view alive; run returns
         * quietly once the view is collected.
         */
        private final WeakReference<BarrageView> viewRef;

        public ScrollRunnable(BarrageView barrageView) {
            viewRef = new WeakReference<>(barrageView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            BarrageView barrageView = viewRef.get();
            if (barrageView == null || !barrageView.scrolling || !barrageView.started) {
                return;
            }
            // The limit is twice the item count, e.g. 5 comments stop after 10 steps 3000 ms
            // apart, which is two full turns of the cyclic wheel.
            if (barrageView.scrollCount >= barrageView.itemCount * 2) {
                barrageView.stopScroll();
                barrageView.scrollCount = 0;
            } else {
                // Scrolls one item over 2500 ms, which finishes before the next step 3000 ms
                // later.
                barrageView.scroll(1, 2500);
                Log.e("Run" , "scroll");
                barrageView.postDelayed(barrageView.scrollTask, 3000);
                barrageView.scrollCount ++;
            }
        }
    }
}
