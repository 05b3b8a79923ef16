package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the login page: tells its listener when the soft keyboard shows or hides (the
 * layout's height shrinks or grows) and by how much.
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    public interface OnSizeChangedListener {
        void onSizeChange(boolean show, int heightDiff);
    }

    /** Height of the screen, to compare view bottoms against. */
    public int screenHeight;

    private OnSizeChangedListener mListener;

    public CustomRelativeLayoutView(Context context) {
        this(context, null);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.onSizeChange(h < oldh, Math.abs(oldh - h));
        }
    }
}
