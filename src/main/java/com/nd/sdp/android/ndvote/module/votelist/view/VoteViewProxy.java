package com.nd.sdp.android.ndvote.module.votelist.view;

import android.view.View;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * A vote list row (voting or ended) as the list adapter fills it.
 */
public interface VoteViewProxy {
    void setBizContextId(String bizContextId);

    View getView();

    void setVoteInfo(VoteInfo voteInfo);
}
