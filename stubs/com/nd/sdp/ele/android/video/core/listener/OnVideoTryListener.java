// Stands in for the video SDK's listener of a trial play (a video watched only up to a trial length).
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

public interface OnVideoTryListener {
    /** Answers true to keep the trial from starting. */
    boolean onBeforeTryPlay(Video video, long playLength);

    void onTryPlay(Video video, long playLength, boolean isTryOver);
}
