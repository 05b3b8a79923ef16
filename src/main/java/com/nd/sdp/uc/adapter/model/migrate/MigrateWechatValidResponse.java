/*
 * Jackson model of a validation response that pairs a session id with a status flag; the status
 * reads false when its key is missing.
 */
package com.nd.sdp.uc.adapter.model.migrate;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateWechatValidResponse {
    @JsonProperty("session_id")
    private String mSessionId;
    @JsonProperty("status")
    private boolean mStatus;

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isStatus() {
        return mStatus;
    }
}
