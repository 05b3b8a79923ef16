package com.nd.sdp.android.ele.study.plan.player.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A resource of a study plan's activity as the resource play service gives it, with the user's study session of
 * it; handed to the player pages as the extra RESOURCE_INFO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPlayVo implements Serializable {

    /**
     * res_type of a custom activity (a task the learner finishes with an optional feedback and attachment).
     */
    public static final String TYPE_CUSTOM = "custom";

    @JsonProperty("activity_id")
    private String activityId;

    @JsonProperty("res_id")
    private String resId;

    @JsonProperty("res_name")
    private String resName;

    @JsonProperty("res_type")
    private String resType;

    @JsonProperty("description")
    private String description;

    /**
     * Length of a video resource in seconds.
     */
    @JsonProperty("duration")
    private long duration;

    @JsonProperty("need_feedback")
    private boolean needFeedBack;

    @JsonProperty("session")
    private ResSessionVo sessionVo;

    public String getActivityId() {
        return activityId;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getResType() {
        return resType;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isNeedFeedBack() {
        return needFeedBack;
    }

    public ResSessionVo getSessionVo() {
        return sessionVo;
    }

    public boolean isCustom() {
        return TYPE_CUSTOM.equals(resType);
    }
}
