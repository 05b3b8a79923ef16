/*
 * Built with the view, data layer, container config and scheduler provider. start logs, shows the
 * loading indicator and synchronously builds the player config, which the view receives in a
 * single call. The timer always runs on the server, while the other player options are copied one
 * for one from the container config.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * Builds the player config of an answering page (whole paper, timer on the server) from the container config and
 * hands it to the view.
 */
class StandardResponseContainerPresenter implements StandardResponseContainerContract.Presenter {

    /**
     * Log tag used for the start trace.
     */
    public static final String TAG = "ResponseContainerPresenter";

    private final StandardResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;

    StandardResponseContainerPresenter(StandardResponseContainerContract.View view, DataLayer dataLayer,
                                       StandardResponseContainerConfig containerConfig,
                                       BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Written only to the local log, marking each start call.
        ExpLog.iLocal(TAG, "action=start");
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // A container without its own problem type answers the whole paper (type 1).
        int problemType = mContainerConfig.getProblemType() > 0 ? mContainerConfig.getProblemType() : 1;
        // For example, a container config with problem type 0 or -1 produces type 1 here, while
        // type 3 passes through unchanged; every value is read when start runs, so calling start
        // again rebuilds the config from the container config's current values.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(problemType)
                .setStartRemoteTimer(true)
                .setDramaDirectorClass(mContainerConfig.getDramaDirectorClass())
                .setOpenAnswerDispatcher(mContainerConfig.isOpenAnswerDispatcher())
                .setResponseDescribe(mContainerConfig.getResponseDescribe())
                .setExamName(mContainerConfig.getExamName())
                .setShowFloatingBtn(mContainerConfig.isShowFloatingBtn())
                .setFloatBtnConfig(mContainerConfig.getFloatBtnConfig())
                .setCanAutoChangePage(mContainerConfig.getIsCanAutoChangePage())
                .setIsShowNextBtn(mContainerConfig.isShowNextBtn())
                .setPagingEnable(mContainerConfig.getPagingEnable())
                .setAllDoneSubmitNoConfirm(mContainerConfig.isAllDoneSubmitNoConfirm())
                .setIsMarkCando(mContainerConfig.isMarkCando())
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes whatever was added but leaves the set usable for a later start.
        mSubscriptions.clear();
    }
}
