/*
 * A ViewPager that lays pages out vertically and turns pages on vertical swipes. The constructor
 * installs a page transformer that cancels the base class's horizontal slide and adds a matching
 * vertical offset. Before the base class sees a touch event, its coordinates are mapped from the
 * vertical axis onto the horizontal one, so the built-in horizontal paging logic follows vertical
 * drags.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面按纵向排布，上下滑动换页
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true reverses the drawing order. The transformer does the vertical placement.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** 把每页从横向位置移到纵向位置 */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are hidden. For a nearer page, a translationX of
            // -width*position cancels the horizontal offset and a translationY of height*position
            // moves the page vertically. For example, position 0.5 on a 1080x1920 page gives X
            // -540 and Y 960.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /** 交换触摸事件的横纵坐标，让纵向滑动驱动横向翻页逻辑 */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // A view that has not been laid out has zero size, so the event is returned unchanged
        // instead of dividing by zero.
        if (width == 0 || height == 0) {
            return ev;
        }
        // Each coordinate is scaled into the other axis's proportion. For example, y=960 of height
        // 1920 becomes x=540 on width 1080.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap again restores the original coordinates, because the mapping is its
        // own inverse.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
