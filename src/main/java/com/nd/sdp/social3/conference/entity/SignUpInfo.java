/*
 * Holds one user's sign-up record for an activity, read from JSON. Jackson fills the fields from
 * their keys and callers read them through getters. The only setter is setUid, kept for tests. The
 * application and approval times stay as the strings sent, with no parsing.
 */
package com.nd.sdp.social3.conference.entity;

import android.support.annotation.VisibleForTesting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SignUpInfo {
    @JsonProperty("id")
    private String id;
    /**
     * apply_id is an int and is separate from the string id above.
     */
    @JsonProperty("apply_id")
    private int applyId;
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("applied_at")
    private String signUpTime;
    @JsonProperty("approved_at")
    private String approvedTime;
    @JsonProperty("model_id")
    private String modelId;
    @JsonProperty("status")
    private int status;

    public SignUpInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Public only for tests; otherwise uid is set by Jackson from the uid key.
     */
    @VisibleForTesting
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public int getApplyId() {
        return applyId;
    }

    public String getActivityId() {
        return activityId;
    }

    public long getUid() {
        return uid;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public String getModelId() {
        return modelId;
    }

    public int getStatus() {
        return status;
    }
}
