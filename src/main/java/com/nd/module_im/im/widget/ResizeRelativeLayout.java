/*
 * Root layout that reports each size change to one listener after the layout itself has handled
 * it, for example when the window shrinks or grows with the soft keyboard. Only the last listener
 * set is kept. With none set, a change is only laid out.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the chat screen; it tells a listener when its size changes (the soft keyboard shows or
 * hides).
 */
public class ResizeRelativeLayout extends RelativeLayout {
    private OnResizeListener mOnResizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mOnResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout also counts as a change, with old width and height 0.
        if (mOnResizeListener != null) {
            mOnResizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }
}
