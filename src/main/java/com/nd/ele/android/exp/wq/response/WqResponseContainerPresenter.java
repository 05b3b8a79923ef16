/*
 * Presenter for the answering container. start switches the view to its loading state, then asks
 * it to show a paper player built from the session id plus fixed player options. unSubscribe
 * clears the held subscription set when the view stops.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class WqResponseContainerPresenter implements WqResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";
    private final WqResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final WqResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    WqResponseContainerPresenter(WqResponseContainerContract.View view,
                                 DataLayer dataLayer,
                                 WqResponseContainerConfig containerConfig,
                                 BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading is shown first; the view hides it only after the player reports a successful
        // load.
        mView.setLoadingIndicator(true);

        showPaperPlayer();
    }

    private void showPaperPlayer() {
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setAllDoneSubmitNoConfirm(true)
                .setShowFloatingBtn(true)
                .setIsMarkCando(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear, unlike unsubscribe, leaves the set usable, so start can run again after
            // onStop.
            mSubscriptions.clear();
        }
    }
}
