/*
 * Response that pairs one VoteInfo with a list of VoteResult objects, read from the vote_info and
 * vote_res keys.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 *  Vote result list
 *
 */

public class VoteResultList implements Serializable {
    /** Serial Version UID */
    private static final long serialVersionUID = 4607117804520986178L;

    @JsonProperty("vote_info")
    private VoteInfo voteInfo;

    @JsonProperty("vote_res")
    private List<VoteResult> voteResList;

    public VoteResultList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    /**
     * Plain assignment. The VoteResult entries are not passed to voteInfo.setResult, so the vote's
     * own counts and isVoted stay as parsed.
     */
    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<VoteResult> getVoteResList() {
        return voteResList;
    }

    public void setVoteResList(List<VoteResult> voteResList) {
        this.voteResList = voteResList;
    }
}
