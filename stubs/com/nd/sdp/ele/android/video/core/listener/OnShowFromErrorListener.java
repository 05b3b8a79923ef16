// Stand-in for a listener of the maker's video player (com.nd.sdp.ele.android.video), absent from the sources: told
// when the player leaves its error state, so a plug-in can show itself again.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnShowFromErrorListener {

    void onShowFromError();
}
