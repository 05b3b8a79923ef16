/*
 * Holds one status entry for a remind, read by Jackson from a response item: the user id, status
 * and update time, all kept as strings, plus a name that Jackson does not fill through an
 * annotated field and that is set through setName.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒状态
 */
public class RemindHistory {

    @JsonProperty("user_id")
    private String mUid;

    @JsonProperty("status")
    private String mStatus;

    @JsonProperty("update_time")
    private String mUpdateTime;

    private String mName;

    public RemindHistory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return mUid;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }
}
