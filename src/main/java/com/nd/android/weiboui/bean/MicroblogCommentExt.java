/*
 * Extends the comment-service CmtIrtComment with microblog-side data. That data covers the owning
 * MicroblogInfoExt, the author as MicroblogUser, an irt id, a local timestamp, comment counters,
 * post parameters and cached SpannableString forms of the content and source. copyFromSuper lets a
 * plain CmtIrtComment be turned into this type: the base fields are copied first, and the extra
 * fields are then set through their own setters.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogCommentExt extends CmtIrtComment {
    private static final long serialVersionUID = 1L;
    private long mIrtId;
    private MicroblogInfoExt mMicroblogInfo;
    private long mTimestamp;

    private MicroblogUser mUser;

    /**
     * Read from JSON key oc. Stored in database column comment_object_count as a Java-serialized
     * object, because of DataType.SERIALIZABLE.
     */
    @JsonProperty("oc")
    @DatabaseField(columnName = "comment_object_count", dataType = DataType.SERIALIZABLE)
    private CmtIrtObjectCounter mObjectCount;//评论的计数数据

    /**
     * The transient fields are skipped by Java serialization, so microblogTranInfo and both
     * SpannableString caches come back null after deserialization and must be set again.
     */
    private transient MicroblogTranInfo microblogTranInfo;

    // SpannableString格式缓存
    private transient SpannableString mContentSS;
    private transient SpannableString mSourceToSS;
    private PostParam mPostParam;

    public MicroblogCommentExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getIrtId() {
        return mIrtId;
    }

    public void setIrtId(long mIrtId) {
        this.mIrtId = mIrtId;
    }

    public MicroblogInfoExt getMicroblogInfoExt() {
        return mMicroblogInfo;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt mMicroblog) {
        this.mMicroblogInfo = mMicroblog;
    }


    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        this.mUser = user;
    }

    public SpannableString getContentSS() {
        return mContentSS;
    }

    public void setContentSS(SpannableString mContentSS) {
        this.mContentSS = mContentSS;
    }

    public SpannableString getSourceToSS() {
        return mSourceToSS;
    }

    public void setSourceToSS(SpannableString mSourceToSS) {
        this.mSourceToSS = mSourceToSS;
    }

    public PostParam getPostParam() {
        return mPostParam;
    }

    public void setPostParam(PostParam mPostParam) {
        this.mPostParam = mPostParam;
    }

    public CmtIrtObjectCounter getObjectCount() {
        return mObjectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.mObjectCount = objectCount;
    }

    public MicroblogTranInfo getMicroblogTranInfo() {
        return microblogTranInfo;
    }

    public void setMicroblogTranInfo(MicroblogTranInfo microblogTranInfo) {
        this.microblogTranInfo = microblogTranInfo;
    }

    /**
     * Copies each listed base field through its setter. A null argument changes nothing. Fields
     * declared in this subclass, such as user, microblog, counters and cached text, are left as
     * they were.
     */
    public void copyFromSuper(CmtIrtComment parentInfo) {
        if (parentInfo != null) {
            setBizType(parentInfo.getBizType());
            setObjectType(parentInfo.getObjectType());
            setObjectId(parentInfo.getObjectId());
            setObjectUid(parentInfo.getObjectUid());
            setParentObjectType(parentInfo.getParentObjectType());
            setParentObjectId(parentInfo.getParentObjectId());
            setParentObjectUid(parentInfo.getParentObjectUid());
            setId(parentInfo.getId());
            setCmtId(parentInfo.getCmtId());
            setUid(parentInfo.getUid());
            setOpTime(parentInfo.getOpTime());
            setContent(parentInfo.getContent());
            setClientType(parentInfo.getClientType());
            setGeo(parentInfo.getGeo());
            setAddition(parentInfo.getAddition());
            setDisplayName(parentInfo.getDisplayName());
            setScopeId(parentInfo.getScopeId());
            setScopeType(parentInfo.getScopeType());
        }
    }
}
