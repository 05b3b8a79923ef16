package com.nd.android.im.remind.appFactory.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content of the event "update_alarm": an alarm (event) of a business changed on the reminder
 * server, with its new status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchAlarmChanged {
    @JsonProperty("biz")
    private String mBizCode = "";
    @JsonProperty("event_id")
    private String mAlarmID = "";
    @JsonProperty("status")
    private String mStatus = "";

    public String getBizCode() {
        return mBizCode;
    }

    public String getAlarmID() {
        return mAlarmID;
    }

    public String getStatus() {
        return mStatus;
    }
}
