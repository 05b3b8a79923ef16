/*
 * Builds the bottom toolbar for one quiz page. Depending on the core config and the quiz at the
 * given position, it either shows a can-do / cannot-do radio row with a compact next or submit
 * button beside it, or hides the row and fills the bottom container with a full-width button. The
 * config is handed over through the ExpConfigManager singleton, keyed by session id, and the
 * problem context comes from ExpCacheManager. Picking a mark writes it into the user's answer and
 * broadcasts a refresh. Bus events for answer changes and result publication, matched by quiz
 * position, later auto-mark the quiz as can-do or hide the toolbar.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpCodeTableManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 标记会做/不会做工具栏
 */
public class MarkCanDoToolbarFragment extends BaseExpCoreFragment {

    /**
     * 作答页配置
     */
    private ExpCoreConfig mExpCoreConfig;
    /**
     * 题目上下文
     */
    private ProblemContext mProblemContext;
    /**
     * Read under the same key that newInstance writes into the arguments, so each instance is
     * bound to one quiz position.
     */
    @Restore("quiz_position")
    private int mQuizPosition;

    private FrameLayout mFlCandoBtn;
    private RadioGroup mRgCanDo;
    private RadioButton mRbCanDo;
    private RadioButton mRbCannotDo;
    private FrameLayout mFlBottomContainer;
    private RelativeLayout mRlCanDoContainer;

    public MarkCanDoToolbarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the config globally before building the fragment, because only its session id travels
     * in the arguments; afterCreate uses that id to get the config back. A null config yields an
     * empty session id.
     */
    public static MarkCanDoToolbarFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition) {
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new MarkCanDoToolbarFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_mark_can_do_toolbar;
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

        // If either shared object is missing, no views are bound; the event handlers below
        // therefore check the views for null before touching them.
        if (mProblemContext == null || mExpCoreConfig == null) {
            return;
        }

        // Views are set up before the listener is attached, so restoring a saved mark with
        // setChecked does not write the answer again or post a refresh.
        initView();
        initEvent();
    }

    private void initView() {
        mRlCanDoContainer = (RelativeLayout) findView(R.id.rl_cando_container);
        mRgCanDo = (RadioGroup) findView(R.id.rg_cando);
        mRbCanDo = (RadioButton) findView(R.id.rb_can_do);
        mRbCannotDo = (RadioButton) findView(R.id.rb_can_not_do);
        mFlCandoBtn = (FrameLayout) findView(R.id.fl_cando_btn);
        mFlBottomContainer = (FrameLayout) findView(R.id.fl_bottom_container);

        // When the mark row is shown, the button goes into the small slot beside it with isFull
        // false; otherwise it fills the bottom container with isFull true. In both layouts the
        // next button takes precedence over the submit button, and if neither applies the slot is
        // hidden.
        if (showCandoView(mQuizPosition)) {
            mRlCanDoContainer.setVisibility(View.VISIBLE);
            mFlBottomContainer.setVisibility(View.GONE);

            Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
            if (answer != null) {
                // Only a Boolean stored under "isCando" restores a choice; a missing answer or any
                // other value leaves both buttons unchecked, which is what lets onAnswerChange
                // apply a default later.
                Serializable canDo = answer.getSerialExpand("isCando");
                if (canDo instanceof Boolean) {
                    boolean isCando = (boolean) canDo;
                    if (isCando) {
                        mRbCanDo.setChecked(true);
                    } else {
                        mRbCannotDo.setChecked(true);
                    }
                }
            }

            if (mExpCoreConfig.isShowNextBtn()) {
                mFlCandoBtn.setVisibility(View.VISIBLE);
                NextBtnFragment nextBtnFragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, false);
                addFragment(nextBtnFragment, R.id.fl_cando_btn);
            } else if (showSubmitAnswerBtn(mQuizPosition)) {
                mFlCandoBtn.setVisibility(View.VISIBLE);
                SubmitBtnFragment submitBtnFragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, false);
                addFragment(submitBtnFragment, R.id.fl_cando_btn);
            } else {
                mFlCandoBtn.setVisibility(View.GONE);
            }
        } else {
            mRlCanDoContainer.setVisibility(View.GONE);
            if (mExpCoreConfig.isShowNextBtn()) {
                mFlBottomContainer.setVisibility(View.VISIBLE);
                NextBtnFragment nextBtnFragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
                addFragment(nextBtnFragment, R.id.fl_bottom_container);
            } else if (showSubmitAnswerBtn(mQuizPosition)) {
                mFlBottomContainer.setVisibility(View.VISIBLE);
                SubmitBtnFragment submitBtnFragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
                addFragment(submitBtnFragment, R.id.fl_bottom_container);
            } else {
                mFlBottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否展示标记会做按钮
     *
     * @return true:展示
     */
    private boolean showCandoView(int quizPosition) {
        // The row appears only when marking is enabled in the config, the quiz is not fully
        // objective, and it is played by the QTI player type; for example, a QTI group with one
        // non-objective sub-quiz qualifies.
        return mExpCoreConfig.isMarkCando() && !isObject(quizPosition) && isQtiType(quizPosition);
    }

    /**
     * 是否是qtiplayer
     */
    private boolean isQtiType(int quizPosition) {
        QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(mProblemContext, quizPosition);
        return QuizPlayerType.QTI == quizPlayerType;
    }

    /**
     * 是否是客观题
     */
    private boolean isObject(int quizPosition) {
        Quiz quiz = mProblemContext.getQuiz(quizPosition);
        boolean isObject;
        // A group counts as objective only if every sub-quiz type is objective; a null or empty
        // sub-quiz list leaves the flag true, so such a group is treated as objective and gets no
        // mark row.
        if (quiz.isGroup()) {//判断组题的子题是否全是客观题
            boolean isAllSubQuizObject = true;
            List<Quiz> subQuizzes = quiz.getSubQuizzes();
            if (subQuizzes != null) {
                for (Quiz subQuiz : subQuizzes) {
                    if (!ExpCodeTableManager.isObject(subQuiz.getQuizType())) {
                        isAllSubQuizObject = false;
                        break;
                    }
                }
            }
            isObject = isAllSubQuizObject;
        } else {
            isObject = ExpCodeTableManager.isObject(quiz.getQuizType());
        }
        return isObject;
    }

    private void initEvent() {
        mRgCanDo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves isCando null, and
                // that null is passed on to the answer update.
                Boolean isCando = null;
                if (checkedId == R.id.rb_can_do) {
                    isCando = true;
                } else if (checkedId == R.id.rb_can_not_do) {
                    isCando = false;
                }

                ExpAnswerObtainManager.updateUserAnswerCando(mProblemContext, mQuizPosition, isCando);

                // Lets other bus listeners learn that the answer at this position changed through
                // the mark alone.
                EventBus.postEvent("ele.exp.core.REFRESH_ANSWER", mQuizPosition);
            }
        });
    }

    /**
     * 作答结果公布
     *
     * @param quizPosition 题目序列号
     */
    @ReceiveEvents(name = {"ele.exp.core.SHOW_RESPONSE_RESULT"})
    private void showResponseResult(int quizPosition) {
        // Events carry the quiz position and may reach the toolbar of every page, so only the
        // matching instance hides its row and bottom button.
        if (mQuizPosition == quizPosition) {
            if (mRlCanDoContainer != null) {
                mRlCanDoContainer.setVisibility(View.GONE);
            }

            if (mFlBottomContainer != null) {
                mFlBottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 作答答案改变后，未标记时默认标记为会做
     */
    @ReceiveEvents(name = {"ele.exp.core.ON_ANSWER_CHANGE_AFTER"})
    private void onAnswerChange(int quizPosition) {
        // The null check covers instances that returned early in afterCreate; showCandoView is
        // rechecked so quizzes without a mark row are ignored.
        if (quizPosition == mQuizPosition && mRlCanDoContainer != null && showCandoView(quizPosition)) {
            updateCandoView(true);
        }
    }

    /**
     * 未标记时设置标记状态
     *
     * @param isCando 是否会做
     */
    private void updateCandoView(boolean isCando) {
        // An existing choice by the user is never overwritten; one button is selected only when
        // both are unchecked. RadioGroup.check fires the change listener, so the default is
        // written to the answer and a refresh is posted, just as for a tap.
        if (mRlCanDoContainer != null && (!mRbCanDo.isChecked()) && (!mRbCannotDo.isChecked())) { // 标做没选
            if (isCando) {
                mRgCanDo.check(R.id.rb_can_do);
            } else {
                mRgCanDo.check(R.id.rb_can_not_do);
            }
        }
    }

    /**
     * 是否展示提交按钮
     */
    private boolean showSubmitAnswerBtn(int quizPosition) {
        // Config values 1 and 2 both show the button; any other value, such as 0, hides it.
        return mExpCoreConfig.getShowSubmitAnswerBtn() == 1
                || mExpCoreConfig.getShowSubmitAnswerBtn() == 2;
    }

    /**
     * 添加fragment
     *
     * @param fragment      fragment
     * @param containViewId containerViewId
     */
    private void addFragment(Fragment fragment, @IdRes int containViewId) {
        // Uses replace on the child fragment manager, so a second button added to the same
        // container takes the place of the first; the commit runs asynchronously.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containViewId, fragment);
        ft.commit();
    }
}
