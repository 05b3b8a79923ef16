// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: hears the player's errors.
package com.nd.sdp.liveplay.common.event;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public interface VideoLiveErrorListener {

    void onError(BaseVideoLiveError error, Object player);
}
