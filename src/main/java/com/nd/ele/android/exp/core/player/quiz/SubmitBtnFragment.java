/*
 * Shows the per-quiz button that either submits the answer or moves to the next quiz, and hands in
 * the paper on the last quiz. On a click, handleSubmitClick picks one of four paths: advance
 * without checks, refuse an unfinished answer, reveal the result and advance, or upload the
 * answer. The upload runs through an Rx chain that, for problem type 4, also fetches the mark,
 * posts it and then advances. All navigation goes out as EventBus events, and an auto-submit event
 * for the same position runs the same click logic.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpCodeTableManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.extra.tip.TipDialogFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.io.Serializable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SubmitBtnFragment extends BaseExpCoreFragment {

    private ExpCoreConfig mExpCoreConfig;
    private ProblemContext mProblemContext;

    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbSubmitAnswerLoading;

    @Restore("quiz_position")
    private int mQuizPosition;

    @Restore("full")
    private boolean mIsFull;

    private CompositeSubscription mSubscriptions;

    /**
     * Reset to false when each upload starts and set to true once the upload emits, so the error
     * handler can tell a failed upload from a failed mark fetch.
     */
    private boolean mIsSubmitSuccess; //是否提交成功

    /**
     * 获取SubmitBtnFragment实例
     *
     * @param coreConfig 配置信息
     * @param position   题目位置
     * @param isFull 是否是全屏（true 全屏; false 挂件）
     */
    public static SubmitBtnFragment newInstance(ExpCoreConfig coreConfig, int position, boolean isFull) {
        // The config is stored in the shared ExpConfigManager and only its session id goes into
        // the arguments; afterCreate reads it back by that id. A null config stores an empty id,
        // which makes the later lookup fail and the fragment stay blank.
        ExpConfigManager.getInstance().setCoreConfig(coreConfig);
        // The argument keys match the @Restore names on mQuizPosition and mIsFull.
        return FragmentBuilder.create(new SubmitBtnFragment())
                .putString("SESSION_ID", coreConfig != null ? coreConfig.getSessionId() : "")
                .putInt("quiz_position", position)
                .putBoolean("full", isFull)
                .build();
    }

    @Override
    protected int getLayoutId() {
        // Relies on mIsFull already holding the "full" argument when the layout is chosen: true
        // gives the full-screen layout, false the mini one.
        return mIsFull ? R.layout.ele_exp_core_fragment_submit_btn_full : R.layout.ele_exp_core_fragment_submit_btn_mini;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        String sessionId = null;
        if(getArguments() != null){
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        // Returning here leaves the views and mSubscriptions null, which is why onDestroy checks
        // mSubscriptions for null.
        if (mProblemContext == null || mExpCoreConfig == null) {
            return;
        }

        initView();

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // A non-last quiz advances through nextQuiz without clearing the spinner, so it is reset
        // here when this quiz is shown again.
        if (mCpbSubmitAnswerLoading != null && mCpbSubmitAnswerLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    private void initView() {

        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbSubmitAnswerLoading = (CircularProgressBar) findView(R.id.cpb_loading);

        mTvSubmitAnswer.setText(getSubmitBtnContent());
        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops a second tap on the same view id that falls within the fast-click window.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }

                handleSubmitClick();
            }
        });

        // Visibility is set once here; it changes later only when showResponseResult hides the
        // button.
        if (showSubmitAnswerBtn(mQuizPosition)) {
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
        } else {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
    }


    private String getSubmitBtnContent() {
        // The label reads "submit" on the last quiz and "next" on every other quiz.
        // setSubmitAnswerLoadingIndicator(false) restores the same label.
        return getString(!isLastQuiz() ? R.string.ele_exp_core_next : R.string.ele_exp_core_submit);
    }

    /**
     * The order matters: an unsupported quiz skips the undone check and the upload entirely;
     * otherwise, if the config forbids unfinished answers, that check runs before any result is
     * shown or any answer is uploaded.
     */
    private void handleSubmitClick() {
        if (!isSupportQuizType()) {
            nextQuizOrSubmitPaper();
        } else if (mExpCoreConfig.isNotAllowSubmitUndoQuiz() && !isDone()) { //不允许提交未答完题目
            showUndoDialog();
        } else if (mProblemContext.getProblemType() == 3) { //显示答案结果，进入下一题
            // The result is shown and the player moves to the next quiz without uploading
            // anything. On the last quiz the paper is handed in.
            showResponseResult(mQuizPosition);
            nextQuizOrSubmitPaper();
        } else { //提交用户答案
            submitUserAnswer();
        }
    }

    private boolean isSupportQuizType(){
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if(quiz != null){
            Serializable value = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
            // Only a Boolean TRUE stored under IS_SUPPORT_QUIZ_TYPE counts. A missing quiz, a
            // missing value or any other type makes the quiz unsupported.
            if (value != null && value instanceof Boolean && (Boolean) value) {
                return true;
            }

        }
        return false;
    }

    private void nextQuizOrSubmitPaper() {
        if (isLastQuiz()) {
            // The spinner is cleared before the paper is handed in. The non-last path leaves it
            // active, and onReadyResume clears it.
            setSubmitAnswerLoadingIndicator(false);
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else {
            nextQuiz();
        }
    }

    private void setSubmitAnswerLoadingIndicator(boolean active) {
        // While active, the label is emptied and clicks are disabled so the spinner stands alone.
        // Note that the auto-submit event calls handleSubmitClick directly and does not depend on
        // clickability.
        mTvSubmitAnswer.setText(active ? null : getSubmitBtnContent());
        mTvSubmitAnswer.setClickable(!active);
        mCpbSubmitAnswerLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void nextQuiz() {
        EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
    }

    private boolean isLastQuiz() {
        return PaperPlayerHelper.isLastPager(mProblemContext, mQuizPosition);
    }

    private boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isDone();
    }

    private void showResponseResult(int position) {
        if (mFlSubmitAnswer != null) {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
        // The bus event carries the quiz position, so receivers can match it to the quiz whose
        // result should show.
        EventBus.postEvent("ele.exp.core.SHOW_RESPONSE_RESULT", position);
    }

    private void showUndoDialog() {
        TipDialogFragment.showDialog(getChildFragmentManager(), null, getString(R.string.ele_exp_core_undo_tip));
    }

    private void submitUserAnswer() {
        // The spinner stays on until the error handler or nextQuizOrSubmitPaper ends this attempt.
        setSubmitAnswerLoadingIndicator(true);
        mIsSubmitSuccess = false;

        // The upload runs on the io scheduler, and the flatMap result is observed on the ui
        // scheduler. The subscription is kept in mSubscriptions so onDestroy can cancel it.
        Subscription subscription = ExpAnswerSubmitManager.submitAnswerInPosition(mProblemContext, mExpCoreConfig, mQuizPosition)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(new Func1<UserAnswerInfo, Observable<UserQuestionMark>>() {

                    @Override
                    public Observable<UserQuestionMark> call(UserAnswerInfo userAnswerInfo) {
                        mIsSubmitSuccess = true;
                        // A mark is fetched only when the upload returned info and the problem
                        // type is 4. The question id comes from the quiz index, and the answer's
                        // update time is converted with TimeUtils.formatLong.
                        if (userAnswerInfo != null && (mProblemContext.getProblemType() == 4)) {
                            String questionId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                            long time = TimeUtils.formatLong(userAnswerInfo.getUpdateTime());
                            return ExpDataLayerHelper.INSTANCE.getMarkService().getUserQuestionMark(mExpCoreConfig.getSessionId(), questionId, time);
                        } else {
                            // Emitting null still reaches the success callback, so the player
                            // advances with a mark that has only a position.
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserQuestionMark>() {
                    @Override
                    public void call(UserQuestionMark questionMark) {
                        QuestionMarkInfo info;
                        // A fetched mark supplies a score and status. Without one,
                        // QuestionMarkInfo is built from the position alone; either way it is
                        // posted before advancing.
                        if (questionMark != null) {
                            info = new QuestionMarkInfo(questionMark.getScore(), questionMark.getStatus(), mQuizPosition);
                        } else {
                            info = new QuestionMarkInfo(mQuizPosition);
                        }

                        ExpPlayerEventProvider.postQuestionMark(info);

                        nextQuizOrSubmitPaper();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setSubmitAnswerLoadingIndicator(false);
                        // For example, an upload that throws before emitting leaves
                        // mIsSubmitSuccess false and shows the submit-failure text. An error from
                        // getUserQuestionMark comes after it was set to true and shows the
                        // mark-failure text.
                        showMessage(AppContextUtil.getString(mIsSubmitSuccess ? R.string.ele_exp_core_mark_user_answer_fail
                                : R.string.ele_exp_core_submit_user_answer_fail));

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 接收自动提交答案事件
     */
    @ReceiveEvents(name = "ele.exp.core.AUTO_SUBMIT_ANSWER")
    private void autoSubmitAnswer(int position) {
        // Every instance receives the broadcast, but only the fragment for the matching position
        // reacts.
        if (position == mQuizPosition) {
            handleSubmitClick();
        }
    }

    private boolean showSubmitAnswerBtn(int position) {
        boolean show = true;
        // Value 1 shows the button. Value 2 hides it only for single-choice quizzes, so a
        // multi-choice quiz still shows it. Any other value, such as 0 or 3, hides it.
        if (mExpCoreConfig.getShowSubmitAnswerBtn() != 1) {
            if (mExpCoreConfig.getShowSubmitAnswerBtn() == 2) {
                Quiz quiz = mProblemContext.getQuiz(position);
                if (ExpCodeTableManager.isSingleChoice(quiz)) {
                    show = false;
                }
            } else {
                show = false;
            }
        }
        return show;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            // clear() unsubscribes any pending submit so its callbacks don't touch views after
            // destroy, while keeping the container reusable.
            mSubscriptions.clear();
        }
    }
}
