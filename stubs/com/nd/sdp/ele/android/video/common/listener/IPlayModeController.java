// Stand-in for the video SDK's play-mode control (com.nd.sdp.ele.android.video.common.listener), absent from the
// sources: switching an engine between showing the video and playing its sound only.
package com.nd.sdp.ele.android.video.common.listener;

public interface IPlayModeController {

    void setVideoMode();

    void setAudioMode();
}
