package com.nd.sdp.android.ndvote.module.voteoption.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;

/**
 * The vote button's view as VoteDoPresenter sees it.
 */
public interface IVoteDoView {
    void showProgress(String msg);

    void hideProgress();

    void onDoVoteResult(boolean isSuccess, String voteId, VoteResult result, String msg);
}
