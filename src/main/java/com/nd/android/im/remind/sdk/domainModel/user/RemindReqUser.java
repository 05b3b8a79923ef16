package com.nd.android.im.remind.sdk.domainModel.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user on a remind list of the reminder server: the user and the list's kind (white / black).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindReqUser {
    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("type")
    private String mType = "";

    public RemindReqUser() {
    }

    public RemindReqUser(long pUid, String pType) {
        mUid = pUid;
        mType = pType;
    }

    public long getUid() {
        return mUid;
    }

    public String getType() {
        return mType;
    }
}
