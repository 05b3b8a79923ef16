// Stand-in for part of the maker's live module (com.nd.sdp.live.core.play.monitor.callback), absent from the sources: hears the live status monitor: the broadcast's state changed, or the viewer has to leave.
package com.nd.sdp.live.core.play.monitor.callback;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * Hears the live status monitor: the broadcast's state changed, or the viewer has to leave.
 */
public interface ILiveStateChangeCallback {

    void onLiveStateChange(VideoLiveBroadcast liveBroadcast);

    void onExit();
}
