/*
 * Maps a per-user link record from JSON with the same keys as UserScorm, except that url_id takes
 * the place of scorm_id. Jackson fills the private fields through their @JsonProperty keys, and
 * the public setters also let code build or change an instance by hand. It is Serializable, so it
 * can pass through Java object streams.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户链接信息实体类
 */
public class UserUrlVo implements Serializable{
    @JsonProperty("id")
    private String id;
        /**
         * Defaults to 0 when watched_total_times is absent from the JSON.
         */
        @JsonProperty("watched_total_times")
    private int watchedTotalTimes;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * update_time and create_time are kept as the server's strings without any parsing.
     */
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("project_id")
    private long projectId;
    /**
     * Bound to url_id as a String, so it is null when the key is absent.
     */
    @JsonProperty("url_id")
    private String urlId;
    @JsonProperty("create_time")
    private String createTime;
    /**
     * extend_data is a plain string, and any structure inside it is left for callers to parse.
     */
    @JsonProperty("extend_data")
    private String extendData;
    @JsonProperty("user_id")
    private long userId;

    public UserUrlVo() {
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

    public int getWatchedTotalTimes() {
        return watchedTotalTimes;
    }

    public void setWatchedTotalTimes(int watchedTotalTimes) {
        this.watchedTotalTimes = watchedTotalTimes;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
