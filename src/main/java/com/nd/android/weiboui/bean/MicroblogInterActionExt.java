/*
 * Extends CmtIrtInterAction with three values for display: the user who acted, a long timestamp
 * and the microblog acted on. An instance is built from a plain CmtIrtInterAction by calling
 * copyFromSuper. The three extras are then filled through their setters. These extras are separate
 * from the copied fields, so the two steps may come in either order.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/**
 * An interaction (a praise) as the UI shows it: with its user, the time it happened and the
 * microblog it was made on.
 */
public class MicroblogInterActionExt extends CmtIrtInterAction {
    private static final long serialVersionUID = 1L;

    private MicroblogUser mUser;
    private long mTimestamp;
    private MicroblogInfoExt mMicroblogInfo;

    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        this.mUser = user;
    }

    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public MicroblogInfoExt getMicroblogInfoExt() {
        return mMicroblogInfo;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfo) {
        this.mMicroblogInfo = microblogInfo;
    }

    /**
     * Copies the twenty-one interaction values listed below, one getter and setter pair each, so
     * this object matches parentInfo as a CmtIrtInterAction. A null parentInfo leaves this object
     * unchanged. The user, timestamp and microblog fields are never touched here. A field added to
     * CmtIrtInterAction is not carried over until a line for it is added.
     */
    public void copyFromSuper(CmtIrtInterAction parentInfo) {
        if (parentInfo != null) {
            setId(parentInfo.getId());
            setIrtType(parentInfo.getIrtType());
            setIrtNum(parentInfo.getIrtNum());
            setUid(parentInfo.getUid());
            setOpTime(parentInfo.getOpTime());
            setBizType(parentInfo.getBizType());
            setObjectType(parentInfo.getObjectType());
            setObjectId(parentInfo.getObjectId());
            setObjectUid(parentInfo.getObjectUid());
            setParentObjectType(parentInfo.getParentObjectType());
            setParentObjectId(parentInfo.getParentObjectId());
            setParentObjectUid(parentInfo.getParentObjectUid());
            setScopeType(parentInfo.getScopeType());
            setScopeId(parentInfo.getScopeId());
            setIrtId(parentInfo.getIrtId());
            setAtUid(parentInfo.getAtUid());
            setGeo(parentInfo.getGeo());
            setClientType(parentInfo.getClientType());
            setAddition(parentInfo.getAddition());
            setComment(parentInfo.getComment());
            setDisplayName(parentInfo.getDisplayName());
        }
    }
}
