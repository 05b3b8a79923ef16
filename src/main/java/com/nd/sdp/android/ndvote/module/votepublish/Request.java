/*
 * Serializable parameters sent in the "vote_publish_request" extra by
 * PublishHelper.getVotePublishIntent. On the receiving side, PublishHelper.getRequest rejects them
 * when scopeType is 0, or when scopeType is 2 and scopeId is blank.
 */
package com.nd.sdp.android.ndvote.module.votepublish;

import java.io.Serializable;

/**
 * 发布投票界面的请求参数
 *
 */
public class Request implements Serializable {
    /**
     * 域类型，为2时scopeId不能为空
     */
    private int scopeType;
    private String scopeId;
    private String bizType;
    private boolean draftOnOff;

    private String draftId;

    /**
     * Defaults to true; getVotePublishIntent sets it to false for any scopeType other than 1,
     * which hides the range selector.
     */
    private boolean showRange = true;

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isDraftOnOff() {
        return draftOnOff;
    }

    public void setDraftOnOff(boolean draftOnOff) {
        this.draftOnOff = draftOnOff;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public boolean isShowRange() {
        return showRange;
    }

    public void setShowRange(boolean showRange) {
        this.showRange = showRange;
    }
}
