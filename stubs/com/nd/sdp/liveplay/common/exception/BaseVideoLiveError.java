// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: its error.
package com.nd.sdp.liveplay.common.exception;

public class BaseVideoLiveError extends Exception {

    public BaseVideoLiveError(String message) {
        super(message);
    }
}
