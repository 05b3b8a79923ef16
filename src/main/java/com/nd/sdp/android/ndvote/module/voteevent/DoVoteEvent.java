/*
 * Bundles a vote's id with the VoteResult for it into one event object. Both fields are set by the
 * constructor and can be replaced through setters.
 */
package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票成功事件
 */
public class DoVoteEvent extends BaseEvent {
    private String voteId;
    private VoteResult voteResult;

    /**
     * Neither argument is checked, so null values are stored as given.
     */
    public DoVoteEvent(String voteId, VoteResult voteResult) {
        this.voteId = voteId;
        this.voteResult = voteResult;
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

    public VoteResult getVoteResult() {
        return voteResult;
    }

    public void setVoteResult(VoteResult voteResult) {
        this.voteResult = voteResult;
    }
}
