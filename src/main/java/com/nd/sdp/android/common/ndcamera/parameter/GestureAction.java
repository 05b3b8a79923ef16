/*
 * Lists what a preview gesture can do: nothing, or exposure correction.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

/**
 * 手势对应的操作
 */
public enum GestureAction {
    NONE, EXPOSURE_CORRECTION
}
