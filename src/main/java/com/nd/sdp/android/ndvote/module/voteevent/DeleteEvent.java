/*
 * Carries the id of a deleted vote as an event payload, set at construction and replaceable
 * through its setter.
 */
package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除投票事件
 */
public class DeleteEvent extends BaseEvent {
    private String voteId;

    /**
     * The id is stored as given, without a null check.
     */
    public DeleteEvent(String voteId) {
        this.voteId = voteId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
