// Stands in for the video SDK's listener told before the player enters or leaves full screen.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnFullScreenListener {
    void onBeforeFullScreen(boolean isFullScreen);
}
