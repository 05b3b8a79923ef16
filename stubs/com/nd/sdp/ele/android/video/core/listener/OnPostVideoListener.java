// Stands in for the video SDK's listener told when the video after the main one (its post video) finished.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnPostVideoListener {
    void onPostVideoFinish();
}
