// Stand-in for the play state of the maker's video player engine: preparing, playing, paused or finished; each
// state keeps the engine's latest sub-state code (e.g. buffering, finished with an error).
package com.nd.sdp.ele.android.video.engine.model;

public enum VideoState {
    Preparing, Playing, Pause, Finish;

    private int mVideoState;

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }
}
