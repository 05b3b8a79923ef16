/*
 * Turns a press on a view into a draggable MyShapeDrawable that floats in a window. On press it
 * hides the original view, attaches the drawable through GooViewManager and passes it every touch
 * event while it is attached. The drawable reports back through disappear or reset: disappear
 * swaps it for a short pop animation at the hit point, and reset shows the original view again.
 * Subclasses receive the outcome through onDisappear and onReset. One translucent
 * WindowManager.LayoutParams and one main-thread Handler are created in the constructor and reused
 * for every window that is added.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

/**
 * 类<code><pre>
 * CLASS:
 *  实现粘性拖动的监听器
 *
 * </pre></code>
 */

public abstract class GooViewListener implements View.OnTouchListener, MyShapeDrawable.OnDisappearListener {
    /**
     * Created once in the constructor and reused for every drag; touch events reach it only while
     * its getParent() is non-null.
     */
    private MyShapeDrawable mGooView;
    private final Context mContext;
    /**
     * The same layout-params object is used for both the drag drawable window and the pop bubble
     * window.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Bound to the main looper, so the delayed bubble removal runs on the UI thread whichever
     * thread called disappear.
     */
    private Handler mHandler;
    /**
     * The view hidden during a drag and shown again in reset; it can differ from the view passed
     * to onTouch.
     */
    private View point;


    /**
     * 构造GooView监听器
     *
     * @param pContext     上下文,不可为空
     * @param view         要监听的控件,不可为空
     * @param rId          不规则图形的fillColor
     */
    public GooViewListener(Context pContext, View view, int rId) {
        if (pContext == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        mContext = pContext;
        point = view;

        // rId is handed to the drawable as its fill colour resource, and setColorRes can change it
        // later.
        mGooView = new MyShapeDrawable(mContext, view, rId);

        mParams = new WindowManager.LayoutParams();
        mParams.format = android.graphics.PixelFormat.TRANSLUCENT;
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void setColorRes(int rId) {
        if (mGooView != null) {
            mGooView.setColorRes(rId);
        }
    }

    /**
     * Always returns true, so the whole gesture keeps arriving here. Only ACTION_DOWN sets up the
     * drag; later moves and the release just pass through to the drawable.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = v.getParent();
                // Stops scrolling parents from intercepting the move events that follow, so the
                // drag is not taken over by the parent.
                parent.requestDisallowInterceptTouchEvent(true);
                Log.d("TAG", "rawX: " + ev.getRawX() + " rawY: " + ev.getRawY());

                // Registers this listener as the drawable's disappear and reset target before the
                // drawable is added to the window.
                mGooView.init(v, this);
                GooViewManager.getInstance().addGooViewToWindow(mContext, mGooView, mParams);

                // Hidden only after the drawable is in the window, so the drawable takes its
                // place. It stays hidden until reset runs, and disappear never shows it again.
                point.setVisibility(View.INVISIBLE);

            }
            break;
        }

        // Forwards the current event, including the ACTION_DOWN that has just attached the
        // drawable. Once disappear or reset removes the drawable, further events are dropped.
        if (mGooView.getParent() != null) {
            mGooView.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * Removes the drag drawable, plays the pop animation centred on hitPoint in its own window,
     * and then notifies the subclass at once, before the animation ends.
     */
    @Override
    public void disappear(PointF hitPoint) {
        // 1.在窗口中移除固定的GooView
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);

        // 2.创建动画View
        ImageView gifView = new ImageView(mContext);
        gifView.setImageResource(R.drawable.anim_bubble_pop);
        // The cast holds only if anim_bubble_pop is an animation-list drawable; any other resource
        // type throws ClassCastException here.
        final AnimationDrawable mAnimDrawable = (AnimationDrawable) gifView.getDrawable();

        // 3.创建BubbleLayout
        final BubbleLayout bubbleLayout = new BubbleLayout(mContext);
        // Each coordinate is cast to int before the offset is applied. Example: hit point (300.7,
        // 800.2) with a Utils.getStatusBarHeight(point) value of 75 gives a centre of (300, 725).
        bubbleLayout.setCenter((int) hitPoint.x, (int) hitPoint.y - Utils.getStatusBarHeight(point));
        bubbleLayout.addView(gifView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        GooViewManager.getInstance().addBubbleToWindow(mContext, bubbleLayout, mParams);

        // 4.启动动画
        mAnimDrawable.start();

        // 5.延迟移除
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 501 ms after disappear on the main looper. It removes the bubble captured
                // above, so overlapping pops each remove their own bubble.
                GooViewManager.getInstance().clearBubblesFromWindow(mContext, bubbleLayout);
            }
        }, 501);

        // Called straight away, so the subclass sees the result while the pop animation is still
        // playing.
        onDisappear(hitPoint);
    }

    /**
     * The drawable's other outcome: the original view is made visible and the drawable is removed
     * from the window before the beyond flag is passed on to onReset.
     */
    @Override
    public void reset(boolean beyond) {
        if (point != null)
            point.setVisibility(View.VISIBLE);
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);

        onReset(beyond);
    }

    /**
     * A negative value throws before it reaches the drawable; zero is accepted.
     */
    public void setFarestDragDistance(@IntRange(from = 0) int dipDistance) {
        if (dipDistance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }
        if (mGooView != null) {
            mGooView.setFarestDragDistance(dipDistance);
        }
    }

    /**
     * Same range check as setFarestDragDistance: negative throws, zero passes.
     */
    public void setResetDistance(@IntRange(from = 0) int dipDistance) {
        if (dipDistance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }
        if (mGooView != null) {
            mGooView.setResetDistance(dipDistance);
        }
    }

    /**
     * Unlike the two distance setters, this has no range check; the value goes straight to the
     * drawable.
     */
    public void setStickCircleRadiusDip(int dip) {
        if (mGooView != null) {
            mGooView.setStickCircleRadiusDip(dip);
        }
    }

    public void setStickCircleMinRadiusDip(int dip) {
        if (mGooView != null) {
            mGooView.setStickCircleMinRadiusDip(dip);
        }
    }

    /**
     * 当GooView消失的回调
     *
     * @param hitPoint GooView消失的位置
     */
    public abstract void onDisappear(PointF hitPoint);

    /**
     * Receives the flag the drawable passed to reset, after the original view is visible again and
     * the drawable has been removed.
     */
    public abstract void onReset(boolean beyond);
}
