/*
 * Turns the page's session id into an exam player configuration and hands it to the view in start,
 * synchronously and without any data request. The view, data layer and schedulers are given once
 * at construction and kept final.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * 记忆评测：由作答会话生成试卷播放器的配置（题型 3）
 */
class EvaMemoryContainerPresenter implements EvaMemoryContainerContract.Presenter {

    private final EvaMemoryContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final EvaMemoryContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    EvaMemoryContainerPresenter(EvaMemoryContainerContract.View view, DataLayer dataLayer,
                              EvaMemoryContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        // Turned on before the configuration is built, so the view is in its loading state when
        // the player config arrives.
        mView.setLoadingIndicator(true);
        // Problem type 3 is the value this page passes; the remote timer is started and
        // per-question scores are hidden.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setStartRemoteTimer(true)
                .setIsShowQuestionScore(false)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the set usable, so start can be called again
        // afterwards.
        mSubscriptions.clear();
    }
}
