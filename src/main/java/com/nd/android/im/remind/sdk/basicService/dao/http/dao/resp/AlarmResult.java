package com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to an action on an alarm (event): the event's id and its status after it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmResult {
    @JsonProperty("event_id")
    private String mAlarmID = "";
    @JsonProperty("status")
    private String mStatus = "";

    public String getAlarmID() {
        return mAlarmID;
    }

    public String getStatus() {
        return mStatus;
    }
}
