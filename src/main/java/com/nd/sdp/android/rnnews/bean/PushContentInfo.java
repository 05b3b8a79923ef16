/*
 * Jackson-mapped payload of a push message, holding its category and user type and a nested
 * "source" block read as a PushSourceInfo.
 */
package com.nd.sdp.android.rnnews.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushContentInfo {

    @JsonProperty("category")
    private String category;

    @JsonProperty("source")
    private PushSourceInfo pushSourceInfo;

    /**
     * The JSON key contains a hyphen and cannot be a Java field name, so the annotation maps it
     * onto userType.
     */
    @JsonProperty("user-type")
    private String userType;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public PushSourceInfo getPushSourceInfo() {
        return pushSourceInfo;
    }

    public void setPushSourceInfo(PushSourceInfo pushSourceInfo) {
        this.pushSourceInfo = pushSourceInfo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
