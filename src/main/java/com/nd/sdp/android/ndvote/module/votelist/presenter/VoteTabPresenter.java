package com.nd.sdp.android.ndvote.module.votelist.presenter;

import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteTabView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryResult;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteTabDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Presenter for the category tabs; the tab list is kept after the first successful fetch and
 * reused.
 */
public class VoteTabPresenter implements IPresenter {
    private IVoteTabView mView;
    private List<VoteCategory> mTabs;

    public VoteTabPresenter(IVoteTabView mView) {
        this.mView = mView;
    }

    public void getTabs(final String bizContextId) {
        // A null or empty cached list counts as not loaded, so an empty result is fetched again on
        // the next call.
        if (mTabs != null && mTabs.size() > 0) {
            if (mView != null) {
                mView.showTabs(mTabs);
            }
        } else {
            RequestCommand<VoteCategoryResult> command = new RequestCommand<VoteCategoryResult>() {
                @Override
                public VoteCategoryResult execute() {
                    VoteCategoryResult result = null;
                    try {
                        VoteTabDao dao = new VoteTabDao();
                        // A DaoException is swallowed here and the command returns null, which
                        // reaches onSuccess as a null result.
                        result = dao.get(bizContextId);
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                    return result;
                }
            };

            command.post(new CommandCallback<VoteCategoryResult>() {
                @Override
                public void onSuccess(VoteCategoryResult result) {
                    // Stores the tabs before the view check so a later getTabs call can reuse them
                    // even if no view was attached.
                    mTabs = result.getTabs();
                    if (mView != null) {
                        mView.showTabs(result.getTabs());
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (mView != null) {
                        mView.getTabsError(e.getMessage());
                    }

                }
            });

        }
    }

    @Override
    public void onDestroy() {

    }
}
