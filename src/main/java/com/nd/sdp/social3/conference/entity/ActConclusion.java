/*
 * Holds one conclusion record that Jackson fills from snake_case keys such as activity_id and
 * jump_url, and that can also go through Java serialization. Nothing here checks the values. Every
 * String may stay null, and isJump stays false when its key is absent.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 活动结论
 */

public class ActConclusion implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("button_name")
    private String buttonName;
    @JsonProperty("jump_url")
    private String jumpUrl;
    @JsonProperty("is_jump")
    private boolean isJump;
    @JsonProperty("detail")
    private String detail;

    public ActConclusion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * Read from the key is_jump, and false when the payload omits it, whatever jumpUrl holds.
     */
    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    /**
     * Returned as stored. It may be null, or it may be set even when isJump is false, because
     * nothing in this class links the two.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
