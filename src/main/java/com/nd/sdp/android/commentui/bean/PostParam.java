/*
 * Holds the parameters for posting a comment: business and object types, the target object and its
 * parent, org and scope ids, the content and addition JSON, and flags for broadcasting, compose
 * mode, event triggering and send failure. Each field maps to a JSON key through @JsonProperty,
 * several of them short keys such as ct or mbid. It is Serializable and has only String, long and
 * boolean fields, so it can be stored inside CommentInfo's serialized form.
 */
package com.nd.sdp.android.commentui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 评论Comment的入口参数
 */
public class PostParam implements Serializable{


    private static final long serialVersionUID = 1L;

    public PostParam() {
        // Never runs, since Boolean.FALSE unboxes to false; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 业务类型
     */
    @JsonProperty("biz_type")
    private String bizType;

    @JsonIgnore
    public String getAdditionJson() {
        return mAdditionJson;
    }

    public void setAdditionJson(String additionJson) {
        mAdditionJson = additionJson;
    }

    /**
     * 附加的额外的信息
     */
    @JsonProperty("adt")
    private String mAdditionJson;

    @JsonIgnore
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * 内容
     */
    @JsonProperty("ct")
    private String mContent;

    /**
     * 客户端本地创建的时间轴
     */
    @JsonProperty("ca")
    private long mLocalCreateAt;

    /**
     * Nothing here fills this in, so it stays 0 unless the caller sets it.
     */
    @JsonIgnore
    public long getLocalCreateAt() {
        return mLocalCreateAt;
    }

    public void setLocalCreateAt(long localCreateAt) {
        mLocalCreateAt = localCreateAt;
    }

    /**
     * 是否进入撰写界面
     */
    @JsonProperty("icm")
    private boolean mIsComposeMore;

    @JsonIgnore
    public boolean isComposeMore() {
        return mIsComposeMore;
    }

    public void setIsComposeMore(boolean isComposeMore) {
        this.mIsComposeMore = isComposeMore;
    }


    /**
     * 是否需要转发并且广播
     */
    @JsonProperty("infb")
    private boolean mIsNeedForwardBroadcast;

    @JsonIgnore
    public boolean isNeedForwardBroadcast() {
        return mIsNeedForwardBroadcast;
    }

    public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
        this.mIsNeedForwardBroadcast = isNeedForwardBroadcast;
    }

    /**
     * 被评论对象id
     */
    @JsonProperty("mbid")
    private String mObjectId;

    /**
     * The target object id is a String, while its owner uid below is a long; their keys are mbid
     * and muid.
     */
    @JsonIgnore
    public String getObjectId() {
        return mObjectId;
    }

    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }

    /**
     * @return the objectUid
     */
    @JsonIgnore
    public long getObjectUid() {
        return mObjectUid;
    }

    /**
     * @param objectUid
     *            the objectUid to set
     */
    public void setObjectUid(long objectUid) {
        this.mObjectUid = objectUid;
    }


    /**
     * 被评论对象id uid
     */
    @JsonProperty("muid")
    private long mObjectUid;

    /**
     * 是否发送失败
     */
    @JsonProperty("ifts")
    private boolean mIsFailToSend;

    /**
     * Defaults to false. Because it is not transient, a failed-send mark survives Java
     * serialization along with the rest of the post.
     */
    @JsonIgnore
    public boolean isFailToSend() {
        return mIsFailToSend;
    }

    public void setIsFailToSend(boolean isFailToSend) {
        this.mIsFailToSend = isFailToSend;
    }


    /**
     * 是否需要评论并且广播
     */
    @JsonProperty("inb")
    private boolean mIsNeedCommentBroadcast;

    @JsonIgnore
    public boolean isNeedCommentBroadcast() {
        return mIsNeedCommentBroadcast;
    }

    public void setIsNeedCommentBroadcast(boolean isNeedCommentBroadcast) {
        this.mIsNeedCommentBroadcast = isNeedCommentBroadcast;
    }

    /**
     * 业务类型
     */
    public String getBizType() {
        // This getter has no @JsonIgnore. Its name matches the bizType field, so Jackson joins
        // them into one property written as biz_type.
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 当前对象的类型
     */
    @JsonProperty("object_type")
    private String objectType;

    /**
     * 所属org_id
     */
    @JsonProperty("org_id")
    private long orgId;
    /**
     * 所属v_org_id
     */
    @JsonProperty("v_org_id")
    private long vOrgId;

    /**
     * 所属群 id
     */
    @JsonProperty("scope_id")
    private String mScopeId;
    /**
     * 所属群 type
     */
    @JsonProperty("scope_type")
    private String mScopeType;


    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String strObjectType) {
        this.objectType = strObjectType;
    }

    @JsonProperty("in_trigger_event")
    private boolean mIsTriggerEvent;

    public boolean isIsTriggerEvent() {
        return mIsTriggerEvent;
    }

    public void setIsTriggerEvent(boolean value) {
        this.mIsTriggerEvent = value;
    }


    /**
     * 所属用户
     */
    @JsonProperty("parent_muid")
    private long parentObjectUid;

    /**
     * Its key is parent_muid, while the parent id and type use parent_object_id and
     * parent_object_type.
     */
    public long getParentObjectUid() {
        return parentObjectUid;
    }

    public void setParentObjectUid(long value) {
        this.parentObjectUid = value;
    }

    /**
     * 所属对象
     */
    @JsonProperty("parent_object_id")
    private String parentObjectId;

    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(String strParentObjectId) {
        this.parentObjectId = strParentObjectId;
    }

    /**
     * 类型
     */
    @JsonProperty("parent_object_type")
    private String parentObjectType;

    public String getParentObjectType() {
        return parentObjectType;
    }

    public void setParentObjectType(String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * orgId and vOrgId are independent longs that stay 0 when the JSON or the caller omits them.
     */
    public long getvOrgId() {
        return vOrgId;
    }

    public void setvOrgId(long vOrgId) {
        this.vOrgId = vOrgId;
    }

    /**
     * Scope id and type are Strings, unlike the numeric org ids, and both stay null unless set.
     */
    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }


}
