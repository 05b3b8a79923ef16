/*
 * Holds one album as Jackson binds it from JSON by the keys on its fields, using the empty
 * constructor. The id key lands in atlasId, not in a field called id. Keys absent from the JSON
 * leave the strings and the list null and uid at 0. setUserName and setDeptName let later code
 * write the two names onto an object that already exists.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An album of an activity: the pictures (dentry IDs) one user uploaded. userName and deptName are filled in
 * from the organisation after loading.
 */
public class CofAtlas implements Serializable {

    @JsonProperty("id")
    private String atlasId;

    @JsonProperty("activity_id")
    private String activityId;

    @JsonProperty("uid")
    private long uid;

    /**
     * One entry per picture, in the order the JSON array gives; null, not empty, when the key is
     * missing.
     */
    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;

    @JsonProperty("description")
    private String description;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("dept_name")
    private String deptName;

    public CofAtlas() {
    }

    public String getAtlasId() {
        return atlasId;
    }

    public void setAtlasId(String atlasId) {
        this.atlasId = atlasId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<String> getDentryIdList() {
        return dentryIdList;
    }

    public void setDentryIdList(List<String> dentryIdList) {
        this.dentryIdList = dentryIdList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
