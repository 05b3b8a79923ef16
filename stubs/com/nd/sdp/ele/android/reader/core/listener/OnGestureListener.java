// Stands in for the e-learning reader SDK's listener of taps on the pages.
package com.nd.sdp.ele.android.reader.core.listener;

import android.view.MotionEvent;

public interface OnGestureListener {
    void onGestureSingleTapUp(MotionEvent e);
}
