/*
 * Presenter for the breakpoint exercise container. start() turns on the loading view and hands the
 * view an ExpCoreConfig built from the container config, which the activity turns into a paper
 * player fragment. The session id and the mark-cando flag come from the container config, and the
 * other player settings are fixed. The data layer and scheduler are kept as fields, and
 * unSubscribe clears a CompositeSubscription when the activity stops.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * Description
 * 断点专项练习P层
 */

class BreakPointExerciseContainerPresenter implements BreakPointExerciseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final BreakPointExerciseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final BreakPointExerciseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;

    BreakPointExerciseContainerPresenter(BreakPointExerciseContainerContract.View view, DataLayer dataLayer, BreakPointExerciseContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading stays visible until the activity receives the player's load-success event and
        // hides it.
        mView.setLoadingIndicator(true);
        showPaperPlayer();

    }

    private void showPaperPlayer() {
        // Only the session id and the mark-cando flag vary per launch; every other setting here is
        // a constant.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setNextQuizDelayMs(0)
                .setShowSubmitAnswerBtn(2)
                .setBlankRightResultAndAutoNext(true)
                .setShowFloatingBtn(true)
                .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                        .setDismissSubmitPaper(true)
                        .build())
                .setIsMarkCando(mContainerConfig.isMarkCando())
                .setIsShowQuestionScore(false)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes whatever the composite holds but leaves it usable, unlike
            // unsubscribe().
            mSubscriptions.clear();
        }
    }

}
