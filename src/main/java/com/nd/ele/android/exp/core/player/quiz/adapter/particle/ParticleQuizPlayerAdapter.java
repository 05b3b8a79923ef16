/*
 * Builds the page for one interactive ("particle") quiz inside the player and opens the matching
 * dialog when the user taps the enter button. getQuizView stores the position and then, in order,
 * binds the views, labels the enter button, loads the title and comments, and shows the done or
 * undone state. Every later method reads that shared mPosition. Response-type quizzes open
 * ParticleResponseDialogFragment. Other quizzes open ParticleAnalyseDialogFragment and then post
 * the question id and parsed user answer as a "particle_load_quiz" event for that dialog.
 * PARTICLE_USER_ANSWER_CHANGE, which the response dialog posts after saving, refreshes the done
 * label.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCommentManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.data.ParticleAnalyseData;
import com.nd.ele.android.exp.core.player.widget.CommentView;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

/**
 * 习题播放器。
 *
 */
class ParticleQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "ParticleQuizPlayerAdapter";

    /**
     * Position of the quiz this adapter shows; set in getQuizView and used to filter bus events
     * meant for other pages.
     */
    private int mPosition;

    private RichTextView mRtvTitle;
    private TextView mTvUserAnswerResult;
    private CommentView mCommentView;
    private TextView mTvMarkCando;
    private TextView mTvEnter;

    ParticleQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        // The layout is set in the constructor so the findView calls made later in getQuizView
        // have views to find.
        setContentView(R.layout.ele_exp_core_view_player_interact);
    }

    @Override
    public View getQuizView(int position) {
        // Must be set before the init calls below, since each of them reads mPosition.
        mPosition = position;

        initView();
        initEvent();
        loadQuizTitle();
        setUserAnswerResult(mPosition);

        return getView();
    }

    private void initView() {
        mRtvTitle = (RichTextView) findView(R.id.rtv_title);
        mTvUserAnswerResult = (TextView) findView(R.id.tv_user_answer_result);
        mCommentView = (CommentView) findView(R.id.cv_comment);
        mTvMarkCando = (TextView) findView(R.id.tv_mark_can_do);
    }

    private void initEvent() {
        mTvEnter = (TextView) findView(R.id.tv_enter);
        // Uses the same isResponseType check that enter uses to pick a dialog, so the label
        // matches what the tap opens.
        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }

        mTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 停止评语播放
        if (!isVisibleToUser) {
            mCommentView.stopAudio();
        }
    }

    private void loadQuizTitle() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));

        List<UserQuestionMark.CommentVo> comments = ExpCommentManager.getComments(getProblemContext(), mPosition);
        // The comment view is only shown when there is at least one comment; otherwise it keeps
        // the layout's own visibility.
        if (comments != null && !comments.isEmpty()) {
            mCommentView.setVisibility(View.VISIBLE);
            mCommentView.setComment(comments);
        }

        // Non-response quizzes have no dialog answer to wait for, so their can-do result is shown
        // right away.
        if (!getProblemContext().isResponseType(mPosition)) {
            showAnalyseResult();
        }

        // Posted only after title and comments are set, so listeners see a page that has finished
        // loading.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    /**
     * Also called directly from getQuizView; bus calls pass the position of the quiz whose answer
     * changed.
     */
    @ReceiveEvents(name = "ele.exp.core.PARTICLE_USER_ANSWER_CHANGE")
    private void setUserAnswerResult(int position) {
        // Every adapter instance receives the event, so each ignores other positions; a change at
        // position 3 updates only the adapter whose mPosition is 3.
        if (mPosition != position) {
            return;
        }

        // Analyse-type quizzes show no done state; the result view keeps its layout visibility.
        if (getProblemContext().isAnalyseType(mPosition)) {
            return;
        }

        // Done and undone each choose both the text and its color from this one flag.
        final boolean done = getProblemContext().isQuizDone(mPosition);
        mTvUserAnswerResult.setVisibility(View.VISIBLE);
        mTvUserAnswerResult.setText(done ? R.string.ele_exp_core_user_answer_done : R.string.ele_exp_core_user_answer_undone);
        mTvUserAnswerResult.setTextColor(AppContextUtil.getColor(done ? R.color.ele_exp_color14 : R.color.ele_exp_color13));
    }

    private void enter() {
        // The dialogs need a FragmentActivity's support fragment manager; with any other context
        // the tap does nothing.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();
            Quiz quiz = getProblemContext().getQuiz(mPosition);
            // Stays null when there is no quiz at this position, and is passed on to the dialog
            // config as is.
            String questionId = null;
            if (quiz != null) {
                questionId = quiz.getId();
            }

            if (getProblemContext().isResponseType(mPosition)) {
                // If the needed component is absent, a not-supported toast is shown instead of the
                // dialog.
                if (!ComponentHelper.isParticleExerciseMasterExist()) {
                    CommonToast.show(getContext(), R.string.ele_exp_com_no_support);
                } else {
                    ParticleResponseDialogFragment.showDialog(
                            fragmentActivity.getSupportFragmentManager(),
                            new ParticleResponseDialogFragment.Config.Builder()
                                    .setQuestionId(questionId)
                                    .setQuizPosition(mPosition)
                                    .build()
                    );
                }
            } else {
                if (!ComponentHelper.isParticleExerciseWeaverExist()) {
                    CommonToast.show(getContext(), R.string.ele_exp_com_no_support);
                } else {
                    ParticleAnalyseDialogFragment.showDialog(
                            fragmentActivity.getSupportFragmentManager(),
                            new ParticleAnalyseDialogFragment.Config.Builder()
                                    .setQuestionId(questionId)
                                    .setQuizPosition(mPosition)
                                    .build()
                    );

                    // Posted right after showDialog. The dialog's handler drops the event if its
                    // container isn't built yet, so this relies on the dialog having run
                    // afterCreate by the time the event is delivered.
                    loadAnalyseQuestion(questionId);
                }
            }
        }
    }

    private void loadAnalyseQuestion(String questionId) {
        Object userAnswerContent = null;
        Answer userAnswer = getProblemContext().getUserAnswer(mPosition);
        // Only non-empty content is parsed, and it is parsed into a generic Object so any stored
        // JSON shape passes through; otherwise the content stays null.
        if (userAnswer != null && !TextUtils.isEmpty(userAnswer.getContentStr())) {
            ExpLog.d(TAG, "userAnswerContentStr=" + userAnswer.getContentStr());
            userAnswerContent = ObjectMapperWrapperUtils.readValue(userAnswer.getContentStr(), Object.class);
        }

        ParticleAnalyseData particleAnalyseData = new ParticleAnalyseData(questionId, userAnswerContent);
        // This JSON is only logged; the event carries the object itself, and the dialog serializes
        // it again.
        String analysisJsonData = ObjectMapperWrapperUtils.writeValueAsString(particleAnalyseData);
        ExpLog.d(TAG, "analysisJsonData=" + analysisJsonData);
        EventBus.postEvent("particle_load_quiz", particleAnalyseData);
    }

    @Override
    public void showAnalyseResult() {
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        // A null or empty result hides the mark view entirely.
        String isCandoExplainStr = ExpExplainManager.getIsCandoResult(answer);

        if (TextUtils.isEmpty(isCandoExplainStr)) {
            mTvMarkCando.setVisibility(View.GONE);
        } else {
            mTvMarkCando.setVisibility(View.VISIBLE);
            // Joins the localized prefix string with the result text.
            mTvMarkCando.setText(getContext().getString(R.string.ele_exp_core_mark_can_do) + isCandoExplainStr);
        }
    }

    @Override
    public void refreshAnswer() {
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        // Only an existing answer is touched; no answer is created here.
        if (answer != null) {
            answer.updateDataChange();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
