/*
 * Jackson-mapped record for one entry of a community's channel list, binding snake_case JSON keys
 * to camelCase fields through @JsonProperty. Only title and id have accessors. showChannel decides
 * whether the channel is listed, and CommunityChannelsVo relies on it to filter its items.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ChannelVo implements Serializable {

    /**
     * A channel is listed only when mobile_enabled is true and status equals 1. For example,
     * mobileEnabled true with status 2 gives false.
     */
    public boolean showChannel(){
        // status is a boxed Integer, so a null status from the JSON returns false
        // rather than being unboxed here.
        return mobileEnabled
                && status != null && status == 1;
    }

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("title")
    private String title;

    /**
     * Primitive boolean, so JSON that omits mobile_enabled leaves it false and showChannel returns
     * false.
     */
    @JsonProperty("mobile_enabled")
    private boolean mobileEnabled;

    @JsonProperty("status")
    private Integer status;

    @JsonProperty("id")
    private String id;

    @JsonProperty("mobile_url")
    private String mobileUrl;

    @JsonProperty("web_enabled")
    private Boolean webEnabled;

    @JsonProperty("project_id")
    private Integer projectId;

    @JsonProperty("source_type")
    private Integer sourceType;

    @JsonProperty("is_need_login")
    private Boolean isNeedLogin;

    @JsonProperty("is_visible")
    private Boolean isVisible;

    @JsonProperty("create_user")
    private Integer createUser;

    @JsonProperty("affiliated_org_node")
    private Integer affiliatedOrgNode;

    @JsonProperty("role_config")
    private Integer roleConfig;

    @JsonProperty("visible_config")
    private Integer visibleConfig;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("url_redirect_mode")
    private Integer urlRedirectMode;

    @JsonProperty("update_user")
    private Integer updateUser;

    @JsonProperty("resource_config")
    private Integer resourceConfig;

    @JsonProperty("web_url")
    private String webUrl;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("sort_number")
    private Integer sortNumber;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This id is what CommunityChannelsVo.getChannelIds joins with commas.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
