/*
 * Requests one page of votes at a time from VoteManager and passes the outcome to an
 * IVoteListView. loadVoteList sets the loading flag before the request, and the callback clears it
 * once it has reported to a view; callers such as VoteFragment check isLoading to skip overlapping
 * requests. The callback passes back the offset and status the request was made with, so the view
 * can tell a refresh (offset 0) from an append and ignore pages for a status it no longer shows.
 * After onDestroy drops the view, results are ignored.
 */
package com.nd.sdp.android.ndvote.module.votelist.presenter;

import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteListView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VoteMainPresenter implements IPresenter {
    private IVoteListView mView;
    private VoteManager mVoteManager;
    private boolean loading;
    private String mCategory;

    /**
     * Page size sent with every request; callers advance the offset by rows already shown, e.g. 0,
     * 20, 40.
     */
    public static final int PAGE_NUMBER = 20;

    public VoteMainPresenter(String category,  IVoteListView view) {
        this.mView = view;
        this.mCategory = category;
        mVoteManager = VoteManager.getInstance().init();
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadVoteList(String bizContextId, final int offset, final int status) {
        loading = true;
        mVoteManager.getVoteList(bizContextId, offset, PAGE_NUMBER, mCategory, status, new IRequestCallback() {
            @Override
            public void onCompleted(boolean isSuccess, Object result, DaoException exception) {
                if (mView != null) {
                    if (isSuccess) {
                        // On success the result is cast unchecked to a list of VoteInfo.
                        mView.onSuccess((List<VoteInfo>)result, offset, status);
                    } else {
                        mView.onFail(VoteErrorHelper.getDaoExceptionErrMsg(exception));
                    }

                    loading = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
