/*
 * Maps a per-user record from JSON. Jackson fills each private field through its snake_case
 * @JsonProperty key, and callers can only read the values because the class has getters but no
 * setters. Unlike the neighbouring report bodies, it is not Serializable.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserScorm {

    @JsonProperty("id")
    private String id;
    /**
     * Kept as an int that reads 0 when the key is missing.
     */
    @JsonProperty("watched_total_times")
    private int watchedTotalTimes;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * Both update_time and create_time stay as raw strings, and no date parsing happens here.
     */
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * Numeric ids use long, so they read 0 rather than null when absent.
     */
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("extend_data")
    private String extendData;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("scorm_id")
    private String scormId;

    public UserScorm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public int getWatchedTotalTimes() {
        return watchedTotalTimes;
    }

    public String getContextId() {
        return contextId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtendData() {
        return extendData;
    }

    public long getUserId() {
        return userId;
    }

    public String getScormId() {
        return scormId;
    }
}
