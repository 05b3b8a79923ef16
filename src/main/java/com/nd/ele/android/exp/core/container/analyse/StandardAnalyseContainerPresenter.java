/*
 * Drives the analysis container view. start shows the loading indicator and title bar, then turns
 * the container config into an ExpCoreConfig and asks the view to show the paper player with it.
 * start may run again on retry, and each run rebuilds the player config from the same container
 * config.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * 自学的 Presenter
 */
class StandardAnalyseContainerPresenter implements StandardAnalyseContainerContract.Presenter {

    public static final String TAG = "StandardAnalyseContainerPresenter";

    private final StandardAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardAnalyseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;


    StandardAnalyseContainerPresenter(
            StandardAnalyseContainerContract.View view,
            DataLayer dataLayer,
            StandardAnalyseContainerConfig containerConfig,
            BaseSchedulerProvider schedulerProvider) {

        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        // unSubscribe calls clear, which unsubscribes current members but keeps this set usable
        // after the activity stops.
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {

        ExpLog.iLocal(TAG, "action=start");

        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        showPaperPlayer();
    }

    private void showPaperPlayer() {

        // The feedback button shows only when the config asks for it and the feedback component
        // exists; a null float button config leaves it false. Example: isShowFeedback true but no
        // feedback component gives false.
        boolean isShowFeedback = false;
        if (mContainerConfig.getFloatBtnConfig() != null) {
            if (mContainerConfig.getFloatBtnConfig().isShowFeedback() && ComponentHelper.isFeedbackComponentExist()) {
                isShowFeedback = true;
            }else {
                isShowFeedback = false;
            }
        }


        // Copies fields one by one, so a new field on the container config reaches the player only
        // if it is set here too.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(mContainerConfig.getProblemType())
                .setDramaDirectorClass(mContainerConfig.getDramaDirectorClass())
                .setLocationQuestionId(mContainerConfig.getLocationQuestionId())
                .setShowFloatingBtn(isShowFeedback)
                .setFloatBtnConfig(mContainerConfig.getFloatBtnConfig())
                .setExamName(mContainerConfig.getExamName())
                .setIsShowQuestionScore(mContainerConfig.isShowQuestionScore())
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
