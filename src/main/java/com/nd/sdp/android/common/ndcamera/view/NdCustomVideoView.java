/*
 * A VideoView whose measured size can be forced to a given width and height.
 */
package com.nd.sdp.android.common.ndcamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 可指定显示尺寸的 VideoView
 */
public class NdCustomVideoView extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;

    public NdCustomVideoView(Context context) {
        super(context);
    }

    public NdCustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidthHeight(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive for the override; the parent's measure specs are then
        // ignored. Otherwise VideoView measures as usual. setVideoWidthHeight calls requestLayout
        // so the new size gets measured.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            setMeasuredDimension(mVideoWidth, mVideoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
