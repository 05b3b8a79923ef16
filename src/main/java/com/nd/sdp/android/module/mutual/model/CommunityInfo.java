/*
 * Jackson-bound description of a single community. It carries organisation code, type and id,
 * name, description and location, audit and online status, counts of members, resources and micro
 * blog posts, cover, classification, and creator and owner ids. Each field maps a snake_case JSON
 * key to a camelCase name.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Declares no methods and, unlike the other models in this package, does not implement
 * Serializable.
 */
public class CommunityInfo {
    @JsonProperty("org_code")
    private String orgCode;
    @JsonProperty("allow_join")
    private Boolean allowJoin;
    @JsonProperty("audit_status")
    private Integer auditStatus;
    @JsonProperty("description")
    private String description;
    @JsonProperty("name")
    private String name;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("tenant_id")
    private String tenantId;
    @JsonProperty("resource_count")
    private Integer resourceCount;
    @JsonProperty("community_id")
    private String communityId;
    @JsonProperty("org_type")
    private String orgType;
    @JsonProperty("location")
    private String location;
    @JsonProperty("org_id")
    private Integer orgId;
    @JsonProperty("type")
    private Integer type;
    @JsonProperty("member_count")
    private Integer memberCount;
    @JsonProperty("cover_id")
    private String coverId;
    @JsonProperty("create_user_id")
    private Integer createUserId;
    @JsonProperty("classification_id")
    private String classificationId;
    @JsonProperty("searchable")
    private Boolean searchable;
    @JsonProperty("online_status")
    private Integer onlineStatus;
    @JsonProperty("micro_blog_count")
    private Integer microBlogCount;
    @JsonProperty("owner_id")
    private Integer ownerId;
}
