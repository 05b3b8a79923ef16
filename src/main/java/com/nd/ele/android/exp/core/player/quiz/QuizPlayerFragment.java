/*
 * Shows the quiz at one fixed position, using QuizPlayerPresenter to decide when it can be drawn.
 * newInstance stores the core config in the config manager and passes only the session id and
 * position as arguments; afterCreate looks both up again. The presenter either asks this view to
 * load the player or requests preparation, and start reruns when the matching ready event arrives.
 * After the adapter reports the quiz loaded, the fragment hides the loading view, adds at most one
 * bottom bar and starts timing. Visible time is added to the answer's remain time, and answer
 * changes write a cost in seconds.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Qti试题播放器
 */
public class QuizPlayerFragment extends BaseCoreFragment implements QuizPlayerContract.View {
    public static final String TAG = "QuizPlayerFragment";
    public static final String BOTTOM_BAR = "bottom_bar";

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    private FrameLayout mFlQuizPlayerContainer;
    private LoadingAndTipView mViewLoadingAndTip;
    private QuizPlayerContract.Presenter mPresenter;

    private QuizPlayerAdapter mQuizPlayerAdapter;

    /**
     * No shown line assigns this; the restore key matches the argument key written by newInstance.
     */
    @Restore("quiz_position")
    private int mQuizPosition;
    /**
     * Set once by onLoadQuizFinished, so the bottom bar setup runs only once; it also gates all
     * time recording through isNeedRecordQuizRemainTime.
     */
    private boolean mIsLoadQuizFinished;

    /**
     * Server time in milliseconds when the quiz last became visible; 0 means no open visible
     * interval.
     */
    private long mQuizStartTime;

    public QuizPlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config itself goes into the manager singleton, not the arguments; a null config gives an
     * empty session id.
     */
    public static QuizPlayerFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition) {
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new QuizPlayerFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_quiz_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);
        // Both must be present; otherwise no views are bound and no presenter is created, so
        // nothing loads.
        if (mProblemContext != null && mExpCoreConfig != null) {
            initView();
            initPresenter();
        }
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mFlQuizPlayerContainer = (FrameLayout) findView(R.id.fl_paper_player);
    }

    private void initPresenter() {
        mPresenter = new QuizPlayerPresenter(this, mProblemContext, this.mQuizPosition);
        mPresenter.start();
    }

    /**
     * Only the event for this position counts; marking the quiz afterwards makes
     * isShowSingleResult return true for it on a later load.
     */
    @ReceiveEvents(name = "ele.exp.core.SHOW_RESPONSE_RESULT")
    public void showResponseResult(int position) {
        if (mQuizPosition == position) {
            mQuizPlayerAdapter.showAnalyseResult();

            setQuizShowResult();
        }
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    @Override
    public void loadQuizPlayer(QuizPlayerType quizPlayerType) {
        // A null adapter means no player exists for this type, reported as an unsupported quiz.
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(quizPlayerType,
                getContext(), mProblemContext, mExpCoreConfig);
        if (mQuizPlayerAdapter == null) {
            ExpLog.e(TAG + "#loadQuizPlayer()", "mQuizPlayerAdapter is null.");
            showErrorIndicator(new ExpBizException(getString(R.string.ele_exp_core_no_support_quiz)));
        } else {
            ConsumeUtils.iEnd("core_response_operate_data");
            // This timing span is closed in onLoadQuizFinished under the same name.
            ConsumeUtils.iStart("core_qti_show_quiz_" + mQuizPosition);
            View quizPlayerView = mQuizPlayerAdapter.getQuizView(mQuizPosition);
            if (quizPlayerView == null) {
                ExpLog.e(TAG + "#loadQuizPlayer()", "quizPlayerView is null.");
                showErrorIndicator(new ExpBizException(getString(R.string.ele_exp_core_load_quiz_fail)));
            } else {
                // The loading view stays up until ON_QUIZ_LOAD_FINISHED arrives for this position.
                mFlQuizPlayerContainer.addView(quizPlayerView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void showErrorIndicator(Throwable throwable) {
        // Failure posts the same finished event as a successful load, so either outcome is
        // reported through it.
        mViewLoadingAndTip.showFail(throwable, null);
        EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        ExpLog.d(TAG + "#onPrepareQuizReady()", "mQuizPosition = " + mQuizPosition
                + "; preparePosition = " + preparePosition);
        // The sticky event is cleared only when it is meant for this fragment; start then rechecks
        // isQuizReady and loads the player.
        if (preparePosition == mQuizPosition) {
            EventBus.clearStickyEvents("ele.exp.core.ON_PREPARE_QUIZ_READY");
            mPresenter.start();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(int position) {
        // Acts once, for this position only, so repeated finish events add no further bars and
        // restart no timing.
        if (position == mQuizPosition && !mIsLoadQuizFinished) {
            ConsumeUtils.iEnd("core_qti_show_quiz_" + mQuizPosition);
            ExpLog.d(TAG + "#onLoadQuizFinished()", "position = " + position);
            mIsLoadQuizFinished = true;
            setLoadingIndicator(false);
            EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");
            removeBottomFragment();// 防止叠加添加
            // A response quiz gets at most one bar, by priority: can-do marking, then next button,
            // then submit button. Other quizzes may show the analysis and also the wrong-question
            // button.
            if (mProblemContext.isResponseType(position)) {
                if (showCandoView(position)) {
                    initCandoView();
                } else if (mExpCoreConfig.isShowNextBtn()) {
                    initNextView();
                } else if (showSubmitAnswerBtn(position)) {
                    initSubmitView();
                }
            } else {
                if (isShowSingleResult()) { // 单题解析
                    showResponseResult(position);
                }
                if (mExpCoreConfig.isShowAddWrongSetBtn()) { // 添加错题
                    initWrongQuestionView();
                }
            }

            // Visibility changes seen before loading finished were ignored, so if the page is
            // already visible the timing interval opens here.
            if (isNeedRecordQuizRemainTime()) {
                recordQuizRemainTime(mQuizPosition, getUserVisibleHint());
            }
        }
    }

    private boolean showCandoView(int position) {
        return mExpCoreConfig.isMarkCando();
    }

    private boolean showSubmitAnswerBtn(int position) {
        // Only settings 1 and 2 show the button; any other value, such as 0, hides it.
        return mExpCoreConfig.getShowSubmitAnswerBtn() == 1
                || mExpCoreConfig.getShowSubmitAnswerBtn() == 2;
    }

    private boolean isShowSingleResult() {
        boolean result = false;
        // Only problem type 3 shows the analysis per quiz: when the answer was submitted
        // successfully, or the quiz was already flagged to show its result.
        if (mProblemContext.getProblemType() == 3) {
            Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
            Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
            if ((answer != null && answer.isSuccessSubmit())
                    || (quiz != null && quiz.isShowResult())) {
                result = true;
            }
        }
        return result;
    }

    // 提交答案按钮
    private void initSubmitView() {
        SubmitBtnFragment submitBgFragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
        addBottomFragment(submitBgFragment, R.id.ll_bottom_btn);
    }

    // 显示下一题按钮
    private void initNextView() {
        NextBtnFragment fragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    // 错题集收集
    private void initWrongQuestionView() {
        WrongQuestionBtnFragment fragment = WrongQuestionBtnFragment.newInstance(mExpCoreConfig, mQuizPosition);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    // 能力标注工具
    private void initCandoView() {
        MarkCanDoToolbarFragment fragment = MarkCanDoToolbarFragment.newInstance(mExpCoreConfig, mQuizPosition);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timing is updated before the adapter is told about the new visibility.
        if (isNeedRecordQuizRemainTime()) {
            recordQuizRemainTime(mQuizPosition, isVisibleToUser);
        }
        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.setUserVisibleHint(isVisibleToUser);
        }
    }

    private boolean isNeedRecordQuizRemainTime() {
        // Timing applies only to response quizzes whose load has finished.
        return mProblemContext != null && mProblemContext.isResponseType(mQuizPosition) && mIsLoadQuizFinished;
    }

    /**
     * Opening sets the start time; closing adds whole elapsed seconds, truncated, to the remain
     * time. Example: start 10,000 ms, hidden at 75,500 ms, stored 30 gives 30 + 65 = 95. Resetting
     * the start to 0 stops a second hide from counting the same span twice.
     */
    private void recordQuizRemainTime(int position, boolean isVisibleToUser) {
        long nowTime = ServerTimeUtils.getServerTimeMillis();
        if (isVisibleToUser) {
            mQuizStartTime = nowTime;
            ExpLog.d(TAG, "position: " + position + ", mQuizStartTime:" + mQuizStartTime);
        } else {
            if (mQuizStartTime > 0) {
                Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
                long beforeRemainTime = answer.getRemainTime();
                long totalRemainTime = beforeRemainTime + ((nowTime - mQuizStartTime) / 1000);
                answer.setRemainTime(totalRemainTime);
                mQuizStartTime = 0;
                ExpLog.d(TAG, "position: " + position + ", beforeRemainTime:"
                        + beforeRemainTime + ", totalRemainTime:" + totalRemainTime);
            }
        }
    }

    /**
     * Writes the cost without closing the interval or changing remain time: stored remain time
     * plus the open interval rounded to the nearest second, at least 1. Example: remain 10, 2,600
     * ms open gives 10 + 3 = 13; remain 0, 400 ms open gives max(0, 1) = 1.
     */
    private void updateQuizCostTime(int position) {
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
        if (mQuizStartTime > 0) {
            long beforeRemainTime = answer.getRemainTime();
            long nowTime = ServerTimeUtils.getServerTimeMillis();
            long curCostTime = Math.round(((nowTime - mQuizStartTime) / 1000.f));
            long totalCostTime =  Math.max(beforeRemainTime + curCostTime, 1);
            answer.setCostSecond(totalCostTime);
            ExpLog.d(TAG, "position: " + position + ", beforeRemainTime:"
                    + beforeRemainTime + ", totalCostTime:" + totalCostTime);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_ANSWER_CHANGE")
    protected void onAnswerChange(int position) {
        // The sticky event is consumed and passed on as ON_ANSWER_CHANGE_AFTER; only this event
        // also updates the cost time.
        if (position == mQuizPosition) {
            EventBus.clearStickyEvents("ele.exp.core.ON_ANSWER_CHANGE");
            EventBus.postEvent("ele.exp.core.ON_ANSWER_CHANGE_AFTER", position);

            if (isNeedRecordQuizRemainTime()) {
                updateQuizCostTime(mQuizPosition);
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE")
    private void onParUserAnswerChange(int position) {
        handleUserAnswerChange(position, "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_ORAL_USER_ANSWER_CHANGE")
    private void onOralUserAnswerChange(int position) {
        handleUserAnswerChange(position, "ele.exp.core.ON_ORAL_USER_ANSWER_CHANGE");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_IC_USER_ANSWER_CHANGE")
    private void onIcUserAnswerChange(int position) {
        handleUserAnswerChange(position, "ele.exp.core.ON_IC_USER_ANSWER_CHANGE");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PR_USER_ANSWER_CHANGE")
    private void onPrUserAnswerChange(int position) {
        handleUserAnswerChange(position, "ele.exp.core.ON_PR_USER_ANSWER_CHANGE");
    }

    @ReceiveEvents(name = "ele.exp.core.REFRESH_ANSWER")
    private void onRefreshAnswer(int position) {
        if (position == mQuizPosition) {
            mQuizPlayerAdapter.refreshAnswer();
        }
    }

    /**
     * Shared by the typed answer-change events: for this position it clears the named sticky event
     * and forwards ON_ANSWER_CHANGE_AFTER, without updating the cost.
     */
    private void handleUserAnswerChange(int position, String eventName) {
        if (position == mQuizPosition) {
            EventBus.clearStickyEvents(eventName);
            EventBus.postEvent("ele.exp.core.ON_ANSWER_CHANGE_AFTER", position);
        }
    }

    private void addBottomFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace plus the fixed tag lets removeBottomFragment find the bar; a new bar displaces
        // whatever is in the container.
        ft.replace(containerViewId, fragment, BOTTOM_BAR);
        ft.commit();
    }

    private void removeBottomFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(BOTTOM_BAR);
        // With no tagged bar, the begun transaction is not committed.
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
    }
}
