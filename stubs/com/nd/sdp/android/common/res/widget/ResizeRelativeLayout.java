// Stand-in for the resizing relative layout of the maker's common resource library
// (com.nd.sdp.android.common.res.widget): a RelativeLayout that tells a listener when its size changes
// (the soft keyboard coming and going).
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mOnResizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mOnResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnResizeListener != null) {
            mOnResizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
