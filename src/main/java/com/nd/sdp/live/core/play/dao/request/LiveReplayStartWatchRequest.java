/*
 * A serializable request body for the live servers with no fields of its own; unknown JSON
 * properties are ignored when it is read.
 */
package com.nd.sdp.live.core.play.dao.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (LiveReplayStartWatchRequest).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveReplayStartWatchRequest implements Serializable {



    public LiveReplayStartWatchRequest() {
    }
    public LiveReplayStartWatchRequest(String arg0) {

    }

}
