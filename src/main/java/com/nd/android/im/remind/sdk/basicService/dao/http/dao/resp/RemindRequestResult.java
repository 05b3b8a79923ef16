package com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to accepting or refusing a remind request: the request's id and its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindRequestResult {
    @JsonProperty("request_id")
    private String mRequestID = "";
    @JsonProperty("auth_status")
    private String mAuthStatus = "";

    public String getRequestID() {
        return mRequestID;
    }

    public String getAuthStatus() {
        return mAuthStatus;
    }
}
