// Stands in for the video SDK's kinds of play failure.
package com.nd.sdp.ele.android.video.engine.model;

public enum PlayErrorType {
    EARLY_COMPLETE,
    PLAY_ERROR
}
