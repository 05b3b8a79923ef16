// Stand-in for the video SDK's play-mode listener (com.nd.sdp.ele.android.video.common.listener), absent from the
// sources: told when the player switched to the video or to sound only.
package com.nd.sdp.ele.android.video.common.listener;

public interface OnPlayModeListener {

    void onVideoModeChange();

    void onAudioModeChange();
}
