/*
 * Sends the user's vote to VoteManager and reports the outcome to an IVoteDoView. doVote turns the
 * selected items into ids and shows a progress message. The callback hides the progress,
 * broadcasts the outcome through EventProcessor, and forwards success data or an error message to
 * the view. If a vote has disappeared on the server side, it also posts a DeleteEvent. Call
 * setVoteInfo before a vote succeeds, because the result is stored in that VoteInfo; onDestroy
 * clears the view, and each later view call checks for that.
 */
package com.nd.sdp.android.ndvote.module.voteoption.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteoption.view.IVoteDoView;
import com.nd.sdp.android.ndvote.util.ResourceUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VoteDoPresenter implements IPresenter {
    private Context mContext;
    private IVoteDoView mView;
    private VoteManager mVoteManager;
    private VoteInfo mVoteInfo;

    public VoteDoPresenter(Context context, IVoteDoView view) {
        this.mContext = context;
        this.mView = view;
        // Takes the shared VoteManager instance, initialised through init().
        this.mVoteManager = VoteManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onDestroy() {
        this.mView = null;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.mVoteInfo = voteInfo;
    }

    public void doVote(String bizContextId, final String voteId, List<VoteItem> selectedOptions) {
        // With no selection or no attached view, nothing is sent and no callback or progress
        // appears.
        if(selectedOptions != null && selectedOptions.size() > 0 && this.mView != null) {
            this.mView.showProgress(ResourceUtils.getString(com.nd.app.factory.zjyx.R.string.ndvote_do_vote_dovoting));
            ArrayList<Long> options = new ArrayList<>();

            for(int m = 0; m < selectedOptions.size(); ++m) {
                // Item ids are collected in selection order; for example, choosing items 7 and 2
                // sends [7, 2].
                options.add(Long.valueOf((selectedOptions.get(m)).getItemId()));
            }

            this.mVoteManager.doVote(bizContextId, voteId, options, new IRequestCallback<VoteResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onCompleted(boolean isSuccess, VoteResult data, DaoException ex) {
                    // The view may have been cleared by onDestroy while the request was running.
                    if (VoteDoPresenter.this.mView != null) {
                        VoteDoPresenter.this.mView.hideProgress();
                    }
                    String errCode;
                    if(!isSuccess) {
                        errCode = VoteErrorHelper.getDaoExceptionErrCode(ex);
                        // Only this error code marks the vote as gone, so listeners can drop it by
                        // id.
                        if(!TextUtils.isEmpty(errCode) && errCode.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                            EventBus.getDefault().post(new DeleteEvent(voteId));
                        }

                        // Failures are broadcast with a null VoteInfo and the error code, which
                        // may be empty.
                        EventProcessor.triggerDoVoteEvent(VoteDoPresenter.this.mContext, voteId, null, false, errCode);
                        if (VoteDoPresenter.this.mView != null) {
                            VoteDoPresenter.this.mView.onDoVoteResult(false, voteId, null, VoteErrorHelper.getDaoExceptionErrMsg(ex));
                        }
                    } else {
                        // Stores the returned result in the VoteInfo set earlier, so the broadcast
                        // below carries the updated vote.
                        VoteDoPresenter.this.mVoteInfo.setResult(data);
                        EventProcessor.triggerDoVoteEvent(VoteDoPresenter.this.mContext, voteId, VoteDoPresenter.this.mVoteInfo, true, null);
                        // errCode is reused here to hold the localized success message that is
                        // passed to the view.
                        errCode = ResourceUtils.getString(com.nd.app.factory.zjyx.R.string.ndvote_do_vote_success);
                        if (VoteDoPresenter.this.mView != null) {
                            VoteDoPresenter.this.mView.onDoVoteResult(true, voteId, data, errCode);
                        }
                    }

                }
            });
        }

    }
}
