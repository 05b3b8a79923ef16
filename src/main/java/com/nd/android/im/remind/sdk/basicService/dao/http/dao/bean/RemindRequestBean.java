package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A remind request as the reminder server gives it: a reminder with the receiver's answer
 * (auth_status: accept / refuse, empty while not answered).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindRequestBean extends BaseRemindBean {
    @JsonProperty("reminder_id")
    protected String mRemindID = "";
    @JsonProperty("auth_status")
    protected String mAuthStatus = "";

    @JsonIgnore
    public String getRemindID() {
        return mRemindID;
    }

    @JsonIgnore
    public void setRemindID(String pRemindID) {
        mRemindID = pRemindID;
    }

    @JsonIgnore
    public String getAuthStatus() {
        return mAuthStatus;
    }

    @JsonIgnore
    public void setAuthStatus(String pAuthStatus) {
        mAuthStatus = pAuthStatus;
    }
}
