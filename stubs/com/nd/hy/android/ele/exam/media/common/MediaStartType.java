// Stand-in for the exam module's media start kind (absent from the sources): what MediaPlayHelper starts,
// an audio with its control bar, a video in its question, or the video again in the full screen page.
package com.nd.hy.android.ele.exam.media.common;

public enum MediaStartType {
    AUDIO,
    VIDEO,
    FULL_VIDEO
}
