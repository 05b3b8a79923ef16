/*
 * A list row that inflates its layout into itself and forwards the VoteViewProxy calls to the
 * VoteView inside that layout. Both constructors run init, so mVoteView is found before any
 * setVoteInfo or setBizContextId call reaches it. getView returns the row itself, so callers can
 * add it to a list without knowing the concrete class.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public class ItemVotingView extends LinearLayout implements VoteViewProxy {
    private Context mContext;
    private VoteView mVoteView;

    public ItemVotingView(Context context) {
        this(context, null);
    }

    public ItemVotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on the next line can reach the inner VoteView.
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_list_voting_item, this, true);
        mVoteView = (VoteView) findViewById(R.id.item_voting_view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteView.setVoteInfo(voteInfo);
    }

    @Override
    public void setBizContextId(String bizContextId) {
        mVoteView.setBizContextId(bizContextId);
    }
}
