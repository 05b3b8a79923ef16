/*
 * Builds the player page for one quiz whose answering happens in a separate external page. The
 * page shows the quiz title and any comments, shows a can-do mark when not in response mode, and
 * offers an enter button. Tapping the button resolves a reference path: the cached value if
 * present, otherwise a fetch on the io scheduler delivered on the ui scheduler, with a fallback on
 * error. It then initialises the static state of PrTrainingHelper, starts a countdown to the paper
 * end time in response mode, and opens the external response page. getQuizView must run first,
 * because it stores the position and binds the views the other methods use.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpCommentManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.widget.CommentView;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

import java.io.IOException;
import java.util.List;

import rx.functions.Action1;

/**
 * 用来进入外部作答的详情页。
 */

class PrQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "PrQuizPlayerAdapter";
    /**
     * Reference path passed to enterPrTraining only when fetching the path fails; it is never
     * written to the cache.
     */
    public static final String DEFAULT_REF_PATH = "http://cs.example/v0.1/static";

    private RichTextView mRtvTitle;
    private CommentView mCommentView;
    private TextView mTvEnter;
    private TextView mTvMarkCando;

    /**
     * Quiz index set by getQuizView and read by every other method, including the button and timer
     * callbacks.
     */
    private int mPosition;

    /**
     * Fires confirmExit when the paper end time is reached; it is replaced on each start and
     * cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    PrQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        super(context, problemContext, config);
        setContentView(R.layout.ele_exp_core_view_player_interact);
    }

    @Override
    public View getQuizView(int position) {
        // The position is stored before the init and load steps because each of them reads
        // mPosition.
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
        // The same button either starts answering or opens analysis, depending on whether this
        // quiz is in response mode.
        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }
        mTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRefPath();
            }
        });
    }

    private void loadQuiz() {
        //加载题目
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));
        //加载评论
        List<UserQuestionMark.CommentVo> commentVos = ExpCommentManager.getComments(getProblemContext(), mPosition);
        // With a null or empty list the comment view keeps the visibility it has in the layout.
        if (commentVos != null && !commentVos.isEmpty()) {
            mCommentView.setVisibility(View.VISIBLE);
            mCommentView.setComment(commentVos);
        }

        // Outside response mode the can-do mark is filled in as soon as the page loads.
        if (!getProblemContext().isResponseType(mPosition)) {
            showAnalyseResult();
        }

        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    private void enterPrTraining(String refPath) {
        // The helper must be initialised before the external page opens, because its saveAnswer
        // and requestAnswer return early while its context is null.
        PrTrainingHelper.init(getProblemContext(), getProblemContext().isResponseType(mPosition));
        //开启倒计时
        if (getProblemContext().isResponseType(mPosition)) {
            startTimer();
        }
        ExpGoPageHelper.toPrResponse(getContext()
                , ExpPaperManager.findQuizIdByIndex(mPosition)
                , getQuestionPath(mPosition), refPath);
    }

    private void startTimer() {
        UserPaperAnswer pa = ExpCacheManager.getInstance().getUserPaperAnswer();
        if (pa != null) {
            // Server time is used instead of the device clock. Example: an end time 60000 ms after
            // server now gives diffTime 60000, so the timer runs one minute and then calls
            // confirmExit. An end time already passed gives diffTime of 0 or less, and no timer
            // starts.
            long currentTime = ServerTimeUtils.getServerTimeMillis();
            long keepTime = TimeUtils.formatLong(pa.getEndTime());
            long diffTime = keepTime - currentTime;
            if (diffTime > 0) {
                // Cancelling the previous timer keeps a second tap from leaving two timers that
                // would each send an exit.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new CountDownTimer(diffTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        PrTrainingHelper.confirmExit(getContext());
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    private String getQuestionPath(int position) {
        // Reads the quiz content as CourseWareObject JSON and returns its location. It returns
        // null when there is no quiz, the parse fails or the mapped object is null.
        Quiz quiz = getProblemContext().getQuiz(position);
        if (quiz != null) {
            try {
                CourseWareObject courseWareObject = ObjectMapperUtils.getMapperInstance()
                        .readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    return courseWareObject.getLocation();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void checkRefPath() {
        // A non-null cached path skips the network call; null means no fetch has succeeded yet.
        String cacheRefPath = ExpCacheManager.getInstance().getRefPath();
        if (cacheRefPath != null) {
            enterPrTraining(cacheRefPath);
        } else {
            getRefPath();
        }
    }

    private void getRefPath() {
        ExpDataLayerHelper.INSTANCE.getResourceService()
                .getRefPath()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<RefPath>() {
                    @Override
                    public void call(RefPath refPath) {
                        if (refPath != null) {
                            // Caching before entering means later taps use the cached path without
                            // fetching again.
                            ExpCacheManager.getInstance().setRefPath(refPath.getRefPath());
                            enterPrTraining(refPath.getRefPath());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The default is not cached, so the next tap tries the fetch again.
                        enterPrTraining(DEFAULT_REF_PATH);
                    }
                });
    }

    @Override
    public void showAnalyseResult() {
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        // A null or empty result hides the mark; otherwise the localized label is followed by the
        // result text.
        String isCandoResultStr = ExpExplainManager.getIsCandoResult(answer);
        if (TextUtils.isEmpty(isCandoResultStr)) {
            mTvMarkCando.setVisibility(View.GONE);
        } else {
            mTvMarkCando.setVisibility(View.VISIBLE);
            mTvMarkCando.setText(getContext().getString(R.string
                    .ele_exp_core_mark_can_do) + isCandoResultStr);
        }
    }

    @Override
    public void refreshAnswer() {
        // Only an existing answer is refreshed; none is created here.
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        if (answer != null) {
            answer.updateDataChange();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the helper's shared state makes its answer handling ignore messages that arrive
        // after this page is gone.
        PrTrainingHelper.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
