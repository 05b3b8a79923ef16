/*
 * Shows one vote's details and lets its publisher delete it. afterCreate wires the detail view,
 * draws any vote passed in as JSON at once, then fetches the current copy by id. Each VoteInfo
 * that arrives goes through showVote, which stores it and rebuilds the options menu, so the delete
 * entry appears only once the vote is known. Votes cast here and deletions are broadcast on
 * EventBus as DoVoteEvent and DeleteEvent, so other vote pages can update.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.DoVoteEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

/**
 * A vote's details: its options or results, the vote button, and for its publisher the deletion.
 */
public class VoteDetailActivity extends BaseActivity {

    private VoteDetailView mDetailView;
    /**
     * The last vote shown. It is null until the JSON extra or the load supplies one, and it is
     * read by the options menu and by deleteVote.
     */
    private VoteInfo mVoteInfo;
    private String mVoteId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_vote_detail);
        initTitleView(getString(R.string.ndvote_detail_title));
        mDetailView = findView(R.id.ndvote_detail_view);
        mDetailView.setListener(new VoteDetailView.OnVoteDetailOptionViewListener() {
            @Override
            public void onDoVoteResult(VoteInfo voteInfo) {
                // Each vote cast from the detail view is forwarded as a DoVoteEvent carrying the
                // vote id and its new result.
                EventBus.getDefault().post(new DoVoteEvent(voteInfo.getId(), voteInfo.getResult()));
            }
        });
        mVoteId = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_ID);
        String json = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_INFO_JSON);
        // The JSON copy lets the page draw at once while the fresh copy loads; when both exist,
        // the loaded one replaces it in showVote.
        if (!TextUtils.isEmpty(json)) {
            showVote(PublishHelper.toObject(json, VoteInfo.class));
        }
        loadVote();
    }

    private void loadVote() {
        // Without an id nothing is fetched, so the page shows only the JSON copy, if there is one.
        if (TextUtils.isEmpty(mVoteId)) {
            return;
        }
        VoteManager.getInstance().init().getVoteInfo(mBizContextId, mVoteId, new IRequestCallback<VoteInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, VoteInfo result, DaoException exception) {
                // The answer can arrive after the page has started closing; it is dropped then, so
                // no view or toast is touched.
                if (isFinishing()) {
                    return;
                }
                if (isSuccess && result != null) {
                    showVote(result);
                } else {
                    // A failure without an exception gets the generic load-failed text; otherwise
                    // the toast shows the server message, or VoteErrorHelper's request-failed
                    // text.
                    ToastUtils.show(mContext, exception == null
                            ? getString(R.string.ndvote_detail_load_failed)
                            : VoteErrorHelper.getDaoExceptionErrMsg(exception));
                }
            }
        });
    }

    private void showVote(VoteInfo voteInfo) {
        if (voteInfo == null) {
            return;
        }
        mVoteInfo = voteInfo;
        mDetailView.setVoteInfo(mBizContextId, voteInfo);
        // Makes onCreateOptionsMenu run again, because the delete entry depends on mVoteInfo.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the vote's publisher may delete it.
        if (mVoteInfo != null && mVoteInfo.isVotePublisher(UCManager.getInstance().getCurrentUserId())) {
            MenuItem more = menu.add(R.string.ndvote_detail_delete);
            more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            more.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    new VoteDetailMoreDialog.Builder()
                            .setOnDialogListener(new VoteDetailMoreDialog.OnVoteDetailMoreDialog() {
                                @Override
                                public void onDelete() {
                                    deleteVote();
                                }
                            })
                            .build(VoteDetailActivity.this)
                            .show();
                    return true;
                }
            });
        }
        return true;
    }

    private void deleteVote() {
        // Reached only from the delete entry, which exists only while mVoteInfo is set and belongs
        // to the current user.
        final String voteId = mVoteInfo.getId();
        VoteManager.getInstance().init().deleteVote(mBizContextId, voteId, new IRequestCallback<Boolean>() {
            @Override
            public void onCompleted(boolean isSuccess, Boolean result, DaoException exception) {
                // The delete is reported to EventProcessor on success and on failure alike, with
                // the server's error code or an empty string.
                EventProcessor.triggerDeleteVoteEvent(mAppContext, voteId, isSuccess,
                        VoteErrorHelper.getDaoExceptionErrCode(exception));
                if (isSuccess) {
                    // On success the other pages learn of it through DeleteEvent, and this page
                    // closes.
                    EventBus.getDefault().post(new DeleteEvent(voteId));
                    finish();
                } else {
                    ToastUtils.show(mContext, VoteErrorHelper.getDaoExceptionErrMsg(exception));
                }
            }
        });
    }
}
