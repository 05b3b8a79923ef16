/*
 * Mutable holder for a measured width and height in pixels, sent to IUIVGMeasureListener; both
 * values start at zero.
 */
package com.nd.sdp.userinfoview.group;

/**
 * 组合视图测量出的宽高（px）
 */
public class UIVGMeasureResult {

    private int mWidth;
    private int mHeight;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
