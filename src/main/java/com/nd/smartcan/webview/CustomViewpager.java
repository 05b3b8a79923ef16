/*
 * ViewPager subclass whose only change is to swallow IllegalArgumentException during touch
 * interception.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：子视图（可缩放的图片）在多点触控时可能让 ViewPager 拦截事件时抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child views instead of starting a page drag.
            return false;
        }
    }
}
