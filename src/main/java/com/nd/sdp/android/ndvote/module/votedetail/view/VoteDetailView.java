/*
 * Renders one vote's details: the publisher name, the deadline or creation time, title, selection
 * type, vote total, participant count and description. These sit above an option list and a vote
 * status control, all inflated from one layout into this LinearLayout. setVoteInfo stores the vote
 * and the business context id, then updateView refreshes the top texts, the option list and the
 * status control in that order. The status control pulls the current vote and the selected options
 * through a callback. When it reports a successful vote with the same id, the view re-renders and
 * forwards the vote to its own listener.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteDoVoteStatusView;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteOptionView;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VoteDetailView extends LinearLayout {

    /**
     * Notified after a successful vote whose id matches the displayed vote; it may be null.
     */
    protected OnVoteDetailOptionViewListener mListener;

    private Context mContext;
    private TextView mTitle;
    private TextView mVoteCount;
    private TextView mExplain;
    private TextView mUserName;
    private TextView mPublishTime;
    private TextView mTypeAndOption;
    private TextView mPartNum;
    private TextView mPartNumUnit;

    private VoteDoVoteStatusView mStatusView;

    private VoteOptionView mVoteOptionView;

    private VoteInfo mVoteInfo;
    private String mBizContextId;

    public VoteDetailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates and binds the child views right away, so the view is usable before any vote data
     * arrives.
     */
    public VoteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Attaches the layout to this view. This must happen before the lookups below, since they
        // search this view's children.
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_detail_vote_layout, this, true);
        initTopView();
        initOptionsView();
        initVoteStatusView();
    }

    protected void initTopView() {
        mTitle = (TextView) findViewById(R.id.vote_detail_titleText);
        mExplain = (TextView) findViewById(R.id.vote_detail_explain);
        mUserName = (TextView) findViewById(R.id.vote_detail_userName);
        mPublishTime = (TextView) findViewById(R.id.vote_detail_time);
        mTypeAndOption = (TextView) findViewById(R.id.vote_detail_vote_type_and_option);
        mPartNum = (TextView) findViewById(R.id.vote_detail_part_num_text);
        mPartNumUnit = (TextView) findViewById(R.id.vote_detail_part_num_unit_text);
        mVoteCount = (TextView) findViewById(R.id.vote_detail_voteCount);
    }

    protected void initOptionsView() {
        mVoteOptionView = (VoteOptionView) findViewById(R.id.vote_detail_voteOptionView);
        mVoteOptionView.setLastItemDivider(false);
    }

    protected void initVoteStatusView() {
        mStatusView = (VoteDoVoteStatusView) findViewById(R.id.vote_detail_voteStatus);
        // The callback reads mVoteInfo and the option selection when it is called, so it reflects
        // the latest setVoteInfo and the user's current picks.
        mStatusView.setDoVoteListener(new VoteDoVoteStatusView.OnDoVoteStatusViewListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VoteInfo getVoteInfo() {
                return mVoteInfo;
            }

            @Override
            public List<VoteItem> getSelectedOptions() {
                return mVoteOptionView.getSelectedList();
            }

            @Override
            public void onDoVoteResult(boolean isSuccess, VoteInfo voteInfo) {
                // 通过id判断是否沉淀在所在界面
                if (isSuccess) {
                    // Ignores results for other votes. It relies on setVoteInfo having run, since
                    // mVoteInfo is dereferenced here. The refresh and the listener use the stored
                    // mVoteInfo, not the returned object.
                    if (voteInfo != null && voteInfo.getId().equals(mVoteInfo.getId())) {
                        updateView();
                        if (mListener != null) {
                            mListener.onDoVoteResult(mVoteInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the shown vote and redraws. A null vote info is stored, but the current texts stay
     * on screen.
     */
    public void setVoteInfo(String bizContextId, VoteInfo voteInfo) {
        this.mVoteInfo = voteInfo;
        mBizContextId = bizContextId;
        updateView();
    }

    public void setListener(OnVoteDetailOptionViewListener listener) {
        this.mListener = listener;
    }

    protected void updateView() {
        // Nothing is drawn until a vote is set. The update helpers below rely on this check for a
        // non-null mVoteInfo.
        if (mVoteInfo != null) {
            updateTopView();
            updateOptionView();
            updateStatusView();
        }
    }

    protected void updateTopView() {
        VoteUser user = mVoteInfo.getUser();

        String nickName = "";
        if (user != null) {
            nickName = user.getNickname();
        }

        // Falls back to the numeric user id when there is no user object or its nickname is empty.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "" + mVoteInfo.getUid();
        }

        mUserName.setText(nickName);

        // The nickname is wrapped in a font tag coloured with the resource colour's int value.
        // That text goes into the formatted launch-user string, which is rendered as HTML and
        // replaces the plain text set just above.
        String nameText = "<font color='" + getResources().getColor(R.color.ndvote_common_textHigh_color) + "'>" + nickName
                + "</font>";
        String res = getResources().getString(R.string.ndvote_detail_launch_user_text, nameText);
        mUserName.setText(Html.fromHtml(res));

        StringBuilder timeBuilder = new StringBuilder();
        // Prefers the formatted deadline. Only when that is empty does it show the creation time,
        // and with neither the field becomes empty.
        String format = VoteUtil.format2HumanDeadLine(mContext, mVoteInfo.getDeadLine());
        if (!TextUtils.isEmpty(format)) {
            timeBuilder.append(format);
        } else if (mVoteInfo.getCreateTime() != null) {
            timeBuilder.append(VoteUtil.format2HumanTime(mContext, mVoteInfo.getCreateTime().getTime()));
        }
        mPublishTime.setText(timeBuilder.toString());

        String title = mVoteInfo.getTitle();
        // An empty title leaves the previous text in place, which can be a title from an earlier
        // vote.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        String type;
        // The type label and the heading are joined without a separator. The heading switches to
        // the results wording once the user has voted.
        if (mVoteInfo.isMutilSelect()) {
            type = getResources().getString(R.string.ndvote_vote_multiSelect);
        } else {
            type = getResources().getString(R.string.ndvote_vote_singleSelect);
        }
        String optionTip;
        if (mVoteInfo.isVoted()) {
            optionTip = getResources().getString(R.string.ndvote_detail_result);
        } else {
            optionTip = getResources().getString(R.string.ndvote_detail_options);
        }
        mTypeAndOption.setText(type + optionTip);

        mVoteCount.setText(String.format(getResources().getString(R.string.ndvote_detail_vote_total_text), mVoteInfo.getVotesCount()));

        showPartNumView();

        // The description row is hidden entirely when there is no content.
        if (!TextUtils.isEmpty(mVoteInfo.getContent())) {
            mExplain.setText(mVoteInfo.getContent());
            mExplain.setVisibility(View.VISIBLE);
        } else {
            mExplain.setVisibility(View.GONE);
        }
    }

    protected void updateOptionView() {
        mVoteOptionView.setData(mVoteInfo);
    }

    protected void updateStatusView() {
        // Passes the voted state and the context id on every update, so the status control matches
        // the current vote.
        mStatusView.setVoted(mVoteInfo.isVoted());
        mStatusView.setBizContextId(mBizContextId);
    }

    protected void showPartNumView() {
        int partNum = mVoteInfo.getJoinNum();
        // Counts above 10000 are shown in units of ten thousand, rounded down, with the unit label
        // visible. For example, 25000 shows "2", while 10000 itself shows "10000" with the label
        // hidden.
        if (partNum > 10000) {
            mPartNum.setText("" + (int) Math.floor(partNum / 10000f));
            mPartNumUnit.setVisibility(View.VISIBLE);
        } else {
            mPartNum.setText("" + partNum);
            mPartNumUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a host react once a vote cast from this view succeeds.
     */
    public interface OnVoteDetailOptionViewListener {
        void onDoVoteResult(VoteInfo voteInfo);
    }
}
