/*
 * Carries one comment as the interaction server sends it in JSON, read by Jackson into plain
 * fields: who wrote it and when, its text, the object it is on and that object's parent, the forum
 * and scope it falls under, and a client type, place and status. Each field is bound to its
 * snake_case JSON name on the field itself, while every getter carries @JsonIgnore. Setters let
 * code fill in or change a comment, and CmtIrtCommentList holds a page of these.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import java.util.Date;

/**
 * a comment on an object (a microblog, or a comment in reply): its author, text, time and the object it belongs to
 */
public class CmtIrtComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * A string id kept beside the numeric cmt_id; nothing here derives one from the other, so each
     * is read from its own JSON key.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("cmt_id")
    private long cmtId;

    /**
     * Defaults to 0 when the JSON omits it, the same value CmtIrtConfigManager.getCurrentUid gives
     * when no config is set, so the two then compare equal.
     */
    @JsonProperty("uid")
    private long uid;

    /**
     * By default Jackson reads a Date from an epoch-milliseconds number or an ISO-8601 string; the
     * field is null when absent.
     */
    @JsonProperty("op_time")
    private Date opTime;

    @JsonProperty("content")
    private String content;

    @JsonProperty("biz_type")
    private String bizType;

    @JsonProperty("object_type")
    private String objectType;

    /**
     * object_* names the thing commented on and its owner's uid, and parent_object_* the thing one
     * level above; each is left null or 0 when the JSON has none.
     */
    @JsonProperty("object_id")
    private String objectId;

    @JsonProperty("object_uid")
    private long objectUid;

    @JsonProperty("parent_object_type")
    private String parentObjectType;

    @JsonProperty("parent_object_id")
    private String parentObjectId;

    @JsonProperty("parent_object_uid")
    private long parentObjectUid;

    /**
     * forum_category and forum_id are strings read as sent; nothing checks them against the object
     * fields.
     */
    @JsonProperty("forum_category")
    private String forumCategory;

    @JsonProperty("forum_id")
    private String forumId;

    @JsonProperty("client_type")
    private String clientType;

    /**
     * A nested object mapped to CmtIrtGeography; null when the JSON carries no geo.
     */
    @JsonProperty("geo")
    private CmtIrtGeography geo;

    /**
     * Defaults to 0 when missing; the class puts no checks on its values.
     */
    @JsonProperty("status")
    private int status;

    /**
     * scope_type and scope_id are plain strings, null when absent.
     */
    @JsonProperty("scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonProperty("addition")
    private String addition;

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    @JsonIgnore
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonIgnore
    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @JsonIgnore
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonIgnore
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonIgnore
    public long getObjectUid() {
        return objectUid;
    }

    public void setObjectUid(long objectUid) {
        this.objectUid = objectUid;
    }

    @JsonIgnore
    public String getParentObjectType() {
        return parentObjectType;
    }

    public void setParentObjectType(String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    @JsonIgnore
    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    @JsonIgnore
    public long getParentObjectUid() {
        return parentObjectUid;
    }

    public void setParentObjectUid(long parentObjectUid) {
        this.parentObjectUid = parentObjectUid;
    }

    @JsonIgnore
    public String getForumCategory() {
        return forumCategory;
    }

    public void setForumCategory(String forumCategory) {
        this.forumCategory = forumCategory;
    }

    @JsonIgnore
    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    @JsonIgnore
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonIgnore
    public CmtIrtGeography getGeo() {
        return geo;
    }

    public void setGeo(CmtIrtGeography geo) {
        this.geo = geo;
    }

    @JsonIgnore
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JsonIgnore
    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    @JsonIgnore
    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    @JsonIgnore
    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    /**
     * Declared after the accessors but bound like the other fields, since field order does not
     * affect Jackson's mapping.
     */
    @JsonProperty("display_name")
    private String displayName;

    @JsonIgnore
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
