// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: hears network changes (1 connectivity, 2 Wi-Fi signal).
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveNetworkListener {

    void onNetworkChange(int type, Object event, String extra);
}
