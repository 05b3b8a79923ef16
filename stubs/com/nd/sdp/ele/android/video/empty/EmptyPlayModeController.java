// Stand-in for the video SDK's fallback play-mode control (com.nd.sdp.ele.android.video.empty), absent from the
// sources: for an engine that cannot switch modes; switching does nothing.
package com.nd.sdp.ele.android.video.empty;

import com.nd.sdp.ele.android.video.common.listener.IPlayModeController;

public class EmptyPlayModeController implements IPlayModeController {

    @Override
    public void setVideoMode() {
    }

    @Override
    public void setAudioMode() {
    }
}
