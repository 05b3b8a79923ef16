// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: hears the user data carried in the stream.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveSeiDataListener {

    void onLiveSeiData(Object player, String data);
}
