// Stands in for the video SDK's listener told when a video player was released.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnVideoPlayerReleaseListener {
    void released();
}
