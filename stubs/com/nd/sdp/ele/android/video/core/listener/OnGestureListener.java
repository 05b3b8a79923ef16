// Stands in for the video SDK's listener of gestures on the video (start, drag, end, single tap).
package com.nd.sdp.ele.android.video.core.listener;

import android.view.MotionEvent;

public interface OnGestureListener {
    void onGestureStart(MotionEvent e);

    /** Answers true when the drag was used. */
    boolean onGestureProgress(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);

    void onGestureEnd(MotionEvent e);

    /** Answers true when the tap was used. */
    boolean onGestureSingleTab(MotionEvent e);
}
