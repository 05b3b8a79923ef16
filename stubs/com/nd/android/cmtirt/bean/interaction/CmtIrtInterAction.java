/*
 * Stand-in for the maker's SDK bean: an interaction (praise, tread, share, favour, mention) of a user on an object
 */
package com.nd.android.cmtirt.bean.interaction;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.Date;

public class CmtIrtInterAction extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("irt_type")
    private String irtType;

    @JsonProperty("irt_num")
    private int irtNum;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("op_time")
    private Date opTime;

    @JsonProperty("biz_type")
    private String bizType;

    @JsonProperty("object_type")
    private String objectType;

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

    @JsonProperty("scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public String getIrtType() {
        return irtType;
    }

    public void setIrtType(String irtType) {
        this.irtType = irtType;
    }

    @JsonIgnore
    public int getIrtNum() {
        return irtNum;
    }

    public void setIrtNum(int irtNum) {
        this.irtNum = irtNum;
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

    @JsonProperty("irt_id")
    private long irtId;

    @JsonIgnore
    public long getIrtId() {
        return irtId;
    }

    public void setIrtId(long irtId) {
        this.irtId = irtId;
    }

    @JsonProperty("at_uid")
    private long atUid;

    @JsonIgnore
    public long getAtUid() {
        return atUid;
    }

    public void setAtUid(long atUid) {
        this.atUid = atUid;
    }

    @JsonProperty("geo")
    private CmtIrtGeography geo;

    @JsonIgnore
    public CmtIrtGeography getGeo() {
        return geo;
    }

    public void setGeo(CmtIrtGeography geo) {
        this.geo = geo;
    }

    @JsonProperty("client_type")
    private String clientType;

    @JsonIgnore
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("addition")
    private String addition;

    @JsonIgnore
    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonProperty("comment")
    private CmtIrtComment comment;

    @JsonIgnore
    public CmtIrtComment getComment() {
        return comment;
    }

    public void setComment(CmtIrtComment comment) {
        this.comment = comment;
    }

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
