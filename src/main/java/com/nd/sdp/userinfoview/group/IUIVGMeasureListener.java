/*
 * Receives a group view's new measured size as a UIVGMeasureResult.
 */
package com.nd.sdp.userinfoview.group;

/**
 * 组合视图的尺寸有变化时回调
 */
public interface IUIVGMeasureListener {

    void gvMeasureComplete(UIVGMeasureResult result);
}
