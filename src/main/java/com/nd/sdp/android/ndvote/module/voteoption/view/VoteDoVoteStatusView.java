/*
 * A strip holding a vote button and a status label that submits the user's choice for one vote. A
 * click pulls the current vote and the selected options from the host listener, checks them, and
 * hands them to a presenter built in init with this view as its callback target. The view
 * implements the IVoteDoView callbacks showProgress, hideProgress and onDoVoteResult. A reply is
 * written into the cached vote and then forwarded to the listener. Clicks do nothing until
 * setDoVoteListener has been called, and setBizContextId supplies the context id sent with each
 * vote.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.module.voteoption.presenter.VoteDoPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.List;
import java.util.Set;

/**
 * 投票-投票状态
 *
 */
public class VoteDoVoteStatusView extends LinearLayout implements IVoteDoView {

    /**
     * Contract the host implements: it supplies the vote and the current selection at click time,
     * and it receives the outcome.
     */
    public interface OnDoVoteStatusViewListener {

        /**
         * 获取投票信息
         *
         * @return 投票信息
         */
        VoteInfo getVoteInfo();

        /**
         * 投票结果回调
         * @param isSuccess 是否成功
         * @param voteInfo 投票信息
         */
        void onDoVoteResult(boolean isSuccess, VoteInfo voteInfo);

        /**
         * 选中的option
         *
         * @return 选中选项集合
         */
        List<VoteItem> getSelectedOptions();
    }

    private Context context;
    private VoteDoPresenter mPresenter;
    /**
     * Captured on each click; onDoVoteResult compares the reply's vote id against it to drop
     * replies for any other vote.
     */
    private VoteInfo mVoteInfo;
    private OnDoVoteStatusViewListener mListener;
    /**
     * Built once in initProgressDialog as a non-cancelable dialog, so later calls reuse the same
     * instance.
     */
    private CircleLoadDialog mDialog = null;
    private Set<String> uicodeSet = null;

    private Button voteBtn;
    private TextView voteBtnEx;

    /**
     * Null until setBizContextId is called; passed to both the presenter and the statistics call
     * on every click.
     */
    private String mBizContextId;

    public VoteDoVoteStatusView(Context context) {
        this(context, null);
    }

    public VoteDoVoteStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The presenter is created before the views are inflated, so it exists before any click
        // can reach doVote.
        mPresenter = new VoteDoPresenter(context, this);
        initView();
    }

    public void setBizContextId(String bizContextId) {
        mBizContextId = bizContextId;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ndvote_vote_option_dovote_layout, this);
        voteBtn = (Button) findViewById(R.id.ndvote_dovote_btn);
        voteBtnEx = (TextView) findViewById(R.id.ndvote_dovote_status_text);
        voteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time rather than bound here, so a setBizContextId call
                // made after inflation still takes effect.
                doVote(mBizContextId);
            }
        });
        // The dialog is created during construction, which lets showProgress call mDialog.show
        // without a null check.
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (mDialog == null) {

            mDialog = new CircleLoadDialog.Builder().setDialogDimen(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).
                    setMessage(0)
                    .setCanceable(false)
                    .build(context);
        }
    }

    /**
     *
     * @param isVoted 是否已投
     */
    public void setVoted(boolean isVoted) {
        // An already-voted state hides the button entirely and leaves only the status text.
        if (isVoted) {
            voteBtn.setVisibility(View.GONE);
            voteBtnEx.setText(R.string.ndvote_do_voted_already);
        } else {
            voteBtn.setVisibility(View.VISIBLE);
            voteBtnEx.setText(R.string.ndvote_do_vote_hit_text);
        }
    }

    public void setDoVoteListener(OnDoVoteStatusViewListener listener) {
        mListener = listener;
    }

    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @RbacCheck(
            code = "com.nd.social.component.ndvote.vote_button",
            componentId = "com.nd.social.component.ndvote"
    )
    private void doVote(String bizContextId) {
        // With no listener set, a click is silently ignored.
        if (mListener != null) {
            mVoteInfo = mListener.getVoteInfo();
            // The presenter gets the vote before doVote is called on it; getVoteInfo must return a
            // non-null vote, because its id is read with no check.
            mPresenter.setVoteInfo(mVoteInfo);
            String voteId = mVoteInfo.getId();
            List<VoteItem> list = mListener.getSelectedOptions();

            // A null or empty selection, or an empty vote id, only shows the "nothing selected"
            // toast; no request is sent and no statistics are recorded.
            if (list == null || list.size() <= 0 || TextUtils.isEmpty(voteId)) {
                ToastUtils.show(context, R.string.ndvote_do_vote_uncheck_text);
                return;
            }
            mPresenter.doVote(bizContextId, voteId, list);
            // Statistics are counted only for clicks that passed validation and were handed to the
            // presenter.
            StatisticsHelper.statsToVote(context, bizContextId);
        }
    }

    @Override
    public void onDoVoteResult(boolean isSuccess, String voteId, VoteResult result, String msg) {
        // The message toast is shown before the id check, so even a reply for another vote is
        // displayed.
        ToastUtils.show(context, msg);
        // Drops replies that don't belong to the cached vote. For example, if vote "A" was clicked
        // and a reply for "B" arrives, the result is not applied and the listener is not called.
        if (TextUtils.isEmpty(voteId) || mVoteInfo == null || !voteId.equals(mVoteInfo.getId())) {
            return;
        }
        // On failure the previous result is kept, but the listener is still notified with
        // isSuccess false.
        if (isSuccess) {
            // 刷新结果数据
            mVoteInfo.setResult(result);
        }

        if (mListener != null) {
            mListener.onDoVoteResult(isSuccess, mVoteInfo);
        }
    }

}
