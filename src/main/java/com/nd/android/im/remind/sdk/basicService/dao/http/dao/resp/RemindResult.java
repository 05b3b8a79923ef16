package com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to creating or changing a reminder: the reminder's id and its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindResult {
    @JsonProperty("reminder_id")
    private String mRemindID = "";
    @JsonProperty("status")
    private String mStatus = "";

    public String getRemindID() {
        return mRemindID;
    }

    public String getStatus() {
        return mStatus;
    }
}
