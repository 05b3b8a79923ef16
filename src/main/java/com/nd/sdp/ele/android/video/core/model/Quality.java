package com.nd.sdp.ele.android.video.core.model;

/**
 * The picture quality a video is played at.
 */
public enum Quality {
    Standard
}
