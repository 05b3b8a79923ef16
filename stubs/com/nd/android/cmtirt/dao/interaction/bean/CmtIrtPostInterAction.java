/*
 * Stand-in for the maker's SDK bean: a new interaction (praise, tread, share, favour) on an object
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtPostInterAction extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("irt_type")
    private String irtType;

    @JsonProperty("irt_num")
    private int irtNum;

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

    /** the privilege that pays for a praise of several */
    @JsonProperty("reward")
    private Reward reward;

    @JsonIgnore
    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
