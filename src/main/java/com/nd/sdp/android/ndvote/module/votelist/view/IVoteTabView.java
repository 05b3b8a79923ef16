package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;

import java.util.List;

/**
 * The vote center's category tabs as VoteTabPresenter sees them.
 */
public interface IVoteTabView {
    void showTabs(List<VoteCategory> tabs);

    void getTabsError(String msg);
}
