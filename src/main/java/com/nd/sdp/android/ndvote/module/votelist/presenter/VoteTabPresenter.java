/*
 * Loads the vote categories for a bizContextId and shows them through an IVoteTabView, keeping
 * them after the first successful fetch. getTabs serves the kept list when it has at least one
 * entry. Otherwise it posts a RequestCommand: execute runs VoteTabDao.get, and the callback either
 * shows the tabs or passes an error message to the view. Every view call is skipped when mView is
 * null.
 */
package com.nd.sdp.android.ndvote.module.votelist.presenter;

import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteTabView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryResult;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteTabDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VoteTabPresenter implements IPresenter {
    private IVoteTabView mView;
    /**
     * Set only from a non-null result. An empty list is stored but fails the size check in
     * getTabs, so the next call fetches again.
     */
    private List<VoteCategory> mTabs;

    public VoteTabPresenter(IVoteTabView mView) {
        this.mView = mView;
    }

    public void getTabs(final String bizContextId) {
        if (mTabs != null && mTabs.size() > 0) {
            if (mView != null) {
                mView.showTabs(mTabs);
            }
        } else {
            RequestCommand<VoteCategoryResult> command = new RequestCommand<VoteCategoryResult>() {
                @Override
                public VoteCategoryResult execute() throws DaoException {
                    VoteTabDao dao = new VoteTabDao();
                    // A DaoException reaches onFail and is shown to the user.
                    return dao.get(bizContextId);
                }
            };

            command.post(new CommandCallback<VoteCategoryResult>() {
                @Override
                public void onSuccess(VoteCategoryResult result) {
                    if (result == null) {
                        // A null result is sent down the failure path with a plain Exception. The
                        // view gets the same message as for any other failure that is not a
                        // DaoException.
                        onFail(new Exception());
                        return;
                    }
                    mTabs = result.getTabs();
                    if (mView != null) {
                        mView.showTabs(result.getTabs());
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (mView != null) {
                        // Only a DaoException carries details to the helper; any other exception
                        // passes null.
                        mView.getTabsError(VoteErrorHelper.getDaoExceptionErrMsg(e instanceof DaoException ? (DaoException) e : null));
                    }

                }
            });

        }
    }

    @Override
    public void onDestroy() {

    }
}
