/*
 * Names the horizontal and vertical scroll gestures on the preview.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

/**
 * 预览上的手势
 */
public enum Gesture {
    SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
