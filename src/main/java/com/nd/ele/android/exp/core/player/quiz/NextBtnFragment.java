/*
 * Provides the next/confirm button for one quiz page, built either full width or compact. The
 * button starts disabled and is enabled by bus events: when the answer at its position becomes
 * done, when an answer is auto-submitted, or after the button has itself triggered result
 * publication. A click either asks for the result to be shown (problem type 3, result not yet
 * published), submits the paper on the last quiz, or moves to the next quiz; each of these goes
 * out as an EventBus post. Config and problem context are looked up through ExpConfigManager and
 * ExpCacheManager, as MarkCanDoToolbarFragment does.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下一步按钮
 */
public class NextBtnFragment extends BaseExpCoreFragment {

    /**
     * Chooses between the full and mini layout in getLayoutId; stored under the "full" key written
     * by newInstance.
     */
    @Restore("full")
    private boolean mIsFull;
    /**
     * 作答页配置
     */
    private ExpCoreConfig mExpCoreConfig;
    /**
     * 题目上下文
     */
    private ProblemContext mProblemContext;
    @Restore("quiz_position")
    private int mQuizPosition;
    private TextView mTvNextBtn;
    private FrameLayout mFlNextBtn;
    private CircularProgressBar mCpbNextBtnLoading;

    public NextBtnFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 下一步按钮
     *
     * @param isFull        是否占满
     * @param expCoreConfig 作答页配置
     * @param quizPosition  题目序列号
     * @return NextBtnFragment
     */
    public static NextBtnFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition, boolean isFull) {
        // Same hand-off as in MarkCanDoToolbarFragment: the config goes to the ExpConfigManager
        // singleton and only its session id goes into the arguments.
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new NextBtnFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition).putBoolean("full", isFull).build();
    }

    @Override
    protected int getLayoutId() {
        return mIsFull ? R.layout.ele_exp_core_fragment_next_btn_full : R.layout.ele_exp_core_fragment_next_btn_mini;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        // Without both, no views are bound and the click listener is never set; the event handlers
        // check mTvNextBtn for null for this reason.
        if (mProblemContext == null || mExpCoreConfig == null) {
            return;
        }

        initView();
    }

    private void initView() {
        mFlNextBtn = (FrameLayout) findView(R.id.fl_next_btn);
        mTvNextBtn = (TextView) findView(R.id.tv_next_btn);
        mCpbNextBtnLoading = (CircularProgressBar) findView(R.id.cpb_loading_next_btn);
        mFlNextBtn.setVisibility(View.VISIBLE);
        mTvNextBtn.setVisibility(View.VISIBLE);

        // For problem type 3 the first label is confirm, and it switches to next once the result
        // is published. The button stays disabled until an answer or an event enables it.
        if (mExpCoreConfig.getProblemType() == 3) {
            mTvNextBtn.setText(R.string.ele_exp_core_confirm);
        } else {
            mTvNextBtn.setText(R.string.ele_exp_core_next);
        }
        mTvNextBtn.setEnabled(false);

        mTvNextBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleNextClick();
            }
        });
    }

    /**
     * 处理下一步按钮事件
     */
    public void handleNextClick() {
        // Two-step flow for type 3: the first click publishes the result and relabels the button
        // to next. Once the quiz reports its result as shown, a later click reaches the last-quiz
        // or page-turn branch. A null quiz counts as not shown.
        if (mProblemContext.getProblemType() == 3 && !isShowResult()) {// 未公布作答结果时，先触发作答结果公布事件
            showResponseResult(mQuizPosition);
            refreshNextBtn(true);
        } else if (PaperPlayerHelper.isLastQuiz(mProblemContext, mQuizPosition)) {//最后一题，走提交
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else {//走翻页
            EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
        }
    }

    /**
     * 刷新下一步按钮
     *
     * @param isShowResult 是否显示结果
     */
    private void refreshNextBtn(boolean isShowResult) {
        // A false argument leaves the button unchanged.
        if (mTvNextBtn != null && isShowResult) {
            mTvNextBtn.setText(R.string.ele_exp_core_next);
            mTvNextBtn.setEnabled(true);
        }
    }

    /**
     * 判断该题是否已经公布
     *
     * @return boolean
     */
    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz == null) {
            return false;
        }
        return quiz.isShowResult();
    }

    /**
     * 作答答案改变后，根据是否已作答启用按钮
     *
     * @param quizPosition quizPosition
     */
    @ReceiveEvents(name = {"ele.exp.core.ON_ANSWER_CHANGE_AFTER"})
    private void onAnswerChange(int quizPosition) {
        // The visibility check skips buttons that were never shown. Each change re-evaluates the
        // state, so clearing an answer disables the button again.
        if (quizPosition == mQuizPosition && (mTvNextBtn != null) && (mTvNextBtn.getVisibility() == View.VISIBLE)) {
            if (isDone()) {
                mTvNextBtn.setEnabled(true);
            } else {
                mTvNextBtn.setEnabled(false);
            }
        }
    }

    /**
     * 收到自动提交答案事件
     *
     * @param quizPosition quizPosition
     */
    @ReceiveEvents(name = {"ele.exp.core.AUTO_SUBMIT_ANSWER"})
    private void autoSubmitAnswer(int quizPosition) {
        if (quizPosition == mQuizPosition) {
            // For type 3 an auto-submit also publishes the result; for any type, the button ends
            // enabled with the next label.
            if (mProblemContext != null && mProblemContext.getProblemType() == 3) {//自动触发作答结果公布
                showResponseResult(quizPosition);
            }
            if (mTvNextBtn != null) {
                mTvNextBtn.setEnabled(true);//做完更改按钮文字及启用
                mTvNextBtn.setText(R.string.ele_exp_core_next);
            }
        }
    }

    /**
     * 显示结果
     *
     * @param quizPosition quizPosition
     */
    private void showResponseResult(int quizPosition) {
        EventBus.postEvent("ele.exp.core.SHOW_RESPONSE_RESULT", quizPosition);
    }

    /**
     * 是否已经做了
     *
     * @return true:已作答，false:未作答
     */
    private boolean isDone() {
        Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        // A missing answer counts as not done.
        return userAnswer != null && userAnswer.isDone();
    }
}
