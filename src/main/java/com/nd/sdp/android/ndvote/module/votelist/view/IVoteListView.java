package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.List;

/**
 * A vote list page as VoteMainPresenter sees it.
 */
public interface IVoteListView {
    void onSuccess(List<VoteInfo> result, int offset, int status);

    void onFail(String error);
}
