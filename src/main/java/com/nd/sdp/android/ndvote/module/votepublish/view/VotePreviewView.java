package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * A vote attached to another module's draft (e.g. a microblog being written): its title, a tap
 * to open it again, and a close mark that removes it.
 */
public class VotePreviewView extends LinearLayout {

    private final TextView mTitle;
    private final View mClose;

    public VotePreviewView(Context context) {
        this(context, null);
    }

    public VotePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ndvote_vote_preview_view, this, true);
        mTitle = (TextView) findViewById(R.id.ndvote_preview_title);
        mClose = findViewById(R.id.ndvote_preview_close);
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mTitle.setText(voteInfo.getTitle());
    }

    public void setPreviewCloseVisibility(int visibility) {
        mClose.setVisibility(visibility);
    }

    public void setOnGoPublishClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }
}
