// Stand-in for the play state of the maker's video player engine: not playing yet, preparing, buffering, playing,
// paused or finished; each state keeps the engine's latest sub-state code (e.g. buffering, finished with an error).
package com.nd.sdp.ele.android.video.engine.model;

public enum VideoState {
    NotPlaying, Preparing, Buffering, Playing, Pause, Finish;

    private int mVideoState;

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }

    public int getVideoState() {
        return mVideoState;
    }
}
