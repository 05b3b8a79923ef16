/*
 * Turns the container config into a paper-player config and hands it to the view. start() switches
 * the loading indicator on and then synchronously calls back showPaperPlayerFragment; hiding the
 * loading view is left to the view. The activity calls unSubscribe() on stop to clear the
 * subscription set.
 */
package com.nd.ele.android.exp.core.container.brush;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class StandardBrushContainerPresenter implements StandardBrushContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final StandardBrushContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardBrushContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * CompositeSubscription.clear() unsubscribes its members but leaves the set usable, so start()
     * can run again after a stop.
     */
    private CompositeSubscription mSubscriptions;

    StandardBrushContainerPresenter(StandardBrushContainerContract.View view
            , DataLayer dataLayer, StandardBrushContainerConfig containerConfig
            , BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loading goes on first and stays on until the view hides it; nothing in this class turns
        // it off.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // Built anew on every start(), including retries. The container flags pass straight
        // through, while problem type 3, zero next-quiz delay, submit-button mode 2, blank-right
        // auto-next and hidden question scores are the same for every session.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setNextQuizDelayMs(0L)
                .setShowSubmitAnswerBtn(2)
                .setBlankRightResultAndAutoNext(true)
                .setShowFloatingBtn(mContainerConfig.isShowFloatingBtn())
                .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                        .setDismissAnswerCard(mContainerConfig.getDismissAnswerCard())
                        .build())
                .setCanAutoChangePage(mContainerConfig.getIsCanAutoChangePage())
                .setIsShowNextBtn(mContainerConfig.isShowNextBtn())
                .setPagingEnable(mContainerConfig.getPagingEnable())
                .setAllDoneSubmitNoConfirm(mContainerConfig.isAllDoneSubmitNoConfirm())
                .setIsMarkCando(mContainerConfig.isMarkCando())
                .setIsShowQuestionScore(false)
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
