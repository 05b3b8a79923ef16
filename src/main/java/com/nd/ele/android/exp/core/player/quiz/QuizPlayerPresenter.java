/*
 * Decides whether the quiz at its position can be shown now. start turns on the loading indicator,
 * then either resolves the player type and hands it to the view, or posts a prepare request with
 * the position and leaves the indicator on. The fragment calls start again once the matching ready
 * event arrives.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Qti试题播放器的Presenter
 */
class QuizPlayerPresenter implements QuizPlayerContract.Presenter {
    private final ProblemContext mProblemContext;
    private final QuizPlayerContract.View mView;
    private final int mQuizPosition;

    QuizPlayerPresenter(QuizPlayerContract.View view, ProblemContext problemContext, int quizPosition) {
        this.mView = view;
        this.mProblemContext = problemContext;
        this.mQuizPosition = quizPosition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        remoteQuizData();
    }

    @Override
    public void unSubscribe() {

    }

    private void remoteQuizData() {
        mView.setLoadingIndicator(true);
        if (mProblemContext.isQuizReady(mQuizPosition)) {
            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(this.mProblemContext, mQuizPosition);
            mView.loadQuizPlayer(quizPlayerType);
        } else {
            // The view's indicator keeps spinning until the quiz is prepared and start runs again.
            EventBus.postEvent("ele.exp.core.ON_PREPARE_QUIZ", mQuizPosition);
        }
    }

}
