// Stand-in for the video SDK's seek-gesture listener (com.nd.sdp.ele.android.video.core.listener), absent from the
// sources: a sideways drag on the video seeks; told its start, each step (seek: the drag's amount, progress: the
// position it leads to, ms) and its end.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnGestureSeekListener {

    void onGestureSeekStart(long progress);

    void onGestureSeek(long seek, long progress);

    void onGestureSeekEnd(long progress);
}
