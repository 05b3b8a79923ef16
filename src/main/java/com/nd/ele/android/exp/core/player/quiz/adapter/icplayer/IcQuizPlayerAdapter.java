/*
 * Adapter for an interactive question inside the paper player. It shows the question title and any
 * comments, shows the can-do mark outside answering mode, and adds a button that opens the
 * question in IcPlayerActivity. getQuizView records the position, binds views, wires the button
 * and fills the content, then posts a load-finished event with that position. The view is inflated
 * once in the constructor, so one adapter instance serves one position at a time.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.icplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpCommentManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.widget.CommentView;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

class IcQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "IcQuizPlayerAdapter";

    private TextView mTvMarkCando;
    private RichTextView mRtvTitle;
    private CommentView mCommentView;

    private int mPosition;
    private TextView mTvEnter;

    IcQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        // Inflated here so that getView and findView have a root before getQuizView binds
        // anything.
        setContentView(R.layout.ele_exp_core_view_player_interact);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getQuizView(int position) {
        // The position must be set first, because initEvent, loadQuiz and the button's launch all
        // read it.
        mPosition = position;
        initView();
        initEvent();
        loadQuiz();
        return getView();
    }

    private void initView() {
        mRtvTitle = findView(R.id.rtv_title);
        mCommentView = findView(R.id.cv_comment);
        mTvMarkCando = findView(R.id.tv_mark_can_do);
    }

    private void initEvent() {
        mTvEnter = findView(R.id.tv_enter);
        // The label depends on mode: the answer text for response-type questions and the analyse
        // text otherwise; both labels open the same activity.
        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }
        mTvEnter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                enterIcPlayer();
            }
        });
    }

    private void loadQuiz() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));

        List<UserQuestionMark.CommentVo> comments = ExpCommentManager.getComments(getProblemContext(), mPosition);
        // The comment view is hidden when there are no comments and shown otherwise.
        if (comments != null && !comments.isEmpty()) {
            mCommentView.setVisibility(View.VISIBLE);
            mCommentView.setComment(comments);
        } else {
            mCommentView.setVisibility(View.GONE);
        }

        // In analysis mode the can-do mark is filled now; while the question is being answered it
        // stays hidden.
        if(!getProblemContext().isResponseType(mPosition)){
            showAnalyseResult();
        } else {
            mTvMarkCando.setVisibility(View.GONE);
        }
        // Posted only after all content is set, so receivers see a finished view for this
        // position.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    private void enterIcPlayer() {
        // The session id comes from the config and the position from the last getQuizView call.
        IcPlayerActivity.launch(getContext(), getExpCoreConfig().getSessionId(), mPosition);
    }

    @Override
    public void showAnalyseResult() {
        Answer userAnswer = getProblemContext().getUserAnswer(mPosition);
        String markCando = ExpExplainManager.getIsCandoResult(userAnswer);

        // A null or empty mark hides the label; otherwise the label shows the string resource
        // prefix followed by the mark.
        if (TextUtils.isEmpty(markCando)) {
            mTvMarkCando.setVisibility(View.GONE);
        } else {
            mTvMarkCando.setVisibility(View.VISIBLE);
            mTvMarkCando.setText(getContext().getString(R.string.ele_exp_core_mark_can_do) + markCando);
        }
    }

    @Override
    public void refreshAnswer() {
        Answer userAnswer = getProblemContext().getUserAnswer(mPosition);
        // If there is no answer yet for this position, there is nothing to refresh.
        if (userAnswer != null) {
            userAnswer.updateDataChange();
        }
    }

    @Override
    public void onDestroy() {
        // Delegates to the base class, which unregisters this adapter from EventBus.
        super.onDestroy();

    }
}
