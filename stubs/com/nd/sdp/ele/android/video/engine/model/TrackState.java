// Stand-in for the video SDK's track flags (com.nd.sdp.ele.android.video.engine.model), absent from the sources:
// which tracks the media being played holds (bit flags; 0 = none known).
package com.nd.sdp.ele.android.video.engine.model;

public final class TrackState {

    public static final int AUDIO = 0x01;
    public static final int VIDEO = 0x02;

    private TrackState() {
    }

    public static boolean containVideo(Integer trackState) {
        return trackState != null && (trackState & VIDEO) != 0;
    }

    public static boolean containAudio(Integer trackState) {
        return trackState != null && (trackState & AUDIO) != 0;
    }
}
