// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: hears the player's states.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveStateListener {

    void onLivePrepared(Object player);

    void onLiveStartPlay(Object player);

    void onLiveLoading(Object player);

    void onLiveStateChange(Object player, int state, String extra);

    void onLiveCompleted(Object player);

    void onLiveStopPlay(Object player);
}
