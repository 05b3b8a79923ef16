package com.nd.sdp.ele.android.video.core.model;

/**
 * Whether a video is decoded with hardware acceleration.
 */
public enum HwAcceleration {
    HW_ACCELERATION_DISABLED,
    HW_ACCELERATION_AUTOMATIC
}
