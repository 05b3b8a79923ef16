/*
 * Finds its views and wires the four buttons to the presenter. It then builds a WqDetailPresenter
 * from its arguments and the shared wrong question data layer, and starts it. Edited reasons and
 * notes come back as bus events and go to the presenter. The presenter's work is stopped when the
 * view is destroyed.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonDialogFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wrong question pager: the question, how often it was answered wrong, its source, wrong reasons
 * and note, with buttons to mark it mastered / important, pick its reasons and write a note. Its arguments
 * (wrong_question_id, component, total, user_id) come from the pager.
 */
public class WqDetailFragment extends BaseWqFragment implements WqDetailContract.View {

    private WqDetailContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvQuestion;
    private TextView mTvWrongCount;
    private TextView mTvSource;
    private TextView mTvWrongReason;
    private TextView mTvNote;
    private Button mBtnMastered;
    private Button mBtnMarkKey;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs the base class step before views are looked up.
        super.afterCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mTvQuestion = findView(R.id.tv_question);
        mTvWrongCount = findView(R.id.tv_wrong_count);
        mTvSource = findView(R.id.tv_source);
        mTvWrongReason = findView(R.id.tv_wrong_reason);
        mTvNote = findView(R.id.tv_note);
        mBtnMastered = findView(R.id.btn_mastered);
        mBtnMarkKey = findView(R.id.btn_mark_key);
        // The click listeners refer to mPresenter only when a click happens, so assigning the
        // presenter further down is in time.
        mBtnMastered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleMarkMasteredClick();
            }
        });
        mBtnMarkKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleMarkKeyClick();
            }
        });
        findView(R.id.btn_wrong_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleWrongReasonClick();
            }
        });
        findView(R.id.btn_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleNoteClick();
            }
        });
        // A missing component becomes "" and a missing total becomes 0. The question id and user
        // id stay null if they are missing.
        mPresenter = new WqDetailPresenter(getDataLayer(), this, arguments.getString("wrong_question_id"),
                arguments.getString("component", ""), arguments.getInt("total"), arguments.getString("user_id"));
        // Starts loading only after every view and listener is in place, since the presenter calls
        // back into them.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's loads so that no result reaches views that are gone.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showQuestionAndAnswer(String content, List<UserAnswerInfo.Sub> subs, UserQuestionMark userQuestionMark,
                                      int total) {
        // Only the content text is shown; null becomes an empty string.
        mTvQuestion.setText(content == null ? "" : content);
    }

    @Override
    public void showWrongCount(int answerTimes, int wrongTimes) {
        // The wrong count goes in as the first format argument and the answer count as the second,
        // so the string resource must use them in that order.
        mTvWrongCount.setText(getString(R.string.ele_exp_wq_item_wrong_times, wrongTimes, answerTimes));
    }

    @Override
    public void showIsMarkKey(boolean isMarkKey) {
        // The selected state is the only thing that reflects the flag.
        mBtnMarkKey.setSelected(isMarkKey);
    }

    @Override
    public void showIsMastered(boolean isMastered) {
        mBtnMastered.setSelected(isMastered);
    }

    @Override
    public void showSource(String source) {
        mTvSource.setText(source == null ? "" : source);
    }

    @Override
    public void showWrongReason(List<String> wrongReasons) {
        // Example: ["a", "b"] shows "a, b". Both null and an empty list show an empty string.
        mTvWrongReason.setText(wrongReasons == null ? "" : TextUtils.join(", ", wrongReasons));
    }

    @Override
    public void showNote(String note) {
        mTvNote.setText(note);
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry runs the presenter's start again.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showSelectWrongReason(String wrongQuestionId, ArrayList<UserTag> wrongReasons) {
        // Uses the child fragment manager, so the dialog belongs to this page. The last argument
        // is passed as null.
        SelectReasonDialogFragment.showDialog(getChildFragmentManager(), wrongQuestionId, wrongReasons, null);
    }

    @Override
    public void showToastMessage(int resId) {
        // Uses showMessage, which BaseWqFragment inherits from BaseCoreFragment.
        showMessage(resId);
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_wrong_reasons")
    private void onRefreshWrongReasons(WqReasonProperty wqReasonProperty) {
        // The boolean result is ignored; the presenter refreshes the page itself.
        mPresenter.refreshWrongReasons(wqReasonProperty);
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_note")
    private void onRefreshNote(NoteReturn noteReturn) {
        // The note returned from the note editor is passed to the presenter, and its boolean
        // result is ignored.
        mPresenter.refreshNote(noteReturn);
    }
}
