/*
 * Hands in the paper in two steps chained with RxJava: first the answers the submit manager
 * reports as not yet sent, then the paper for the cached user paper answer id. Work runs on the
 * provider's io scheduler and results arrive on its ui scheduler. While the chain runs, the view
 * shows a saving message and back is disabled. On success further exit saves are forbidden;
 * unSubscribe drops any pending result.
 */
package com.nd.ele.android.exp.core.extra.submit;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 交卷：先送出还没提交的答案，再交卷；交卷成功后不再提交答案
 */
class SubmitPresenter implements SubmitContract.Presenter {

    private static final String TAG = "SubmitPresenter";

    private final SubmitContract.View mView;
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    SubmitPresenter(SubmitContract.View view, DataLayer dataLayer, BaseSchedulerProvider schedulerProvider,
                    ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mView = view;
        mDataLayer = dataLayer;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
    }

    @Override
    public void submitAnswerAndPaper(final boolean isAutoSubmit) {
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);
        mView.disableBack(true);
        // isAutoSubmit is only logged; automatic and manual hand-ins follow the same steps.
        ExpLog.iLocal(TAG, "action=submitAnswerAndPaper; isAutoSubmit=" + isAutoSubmit);

        List<UserAnswerBody> bodies = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(mProblemContext);
        // When nothing needs sending, one null item is emitted so the paper step still runs
        // exactly once; the paper step ignores that item.
        Observable<List<UserAnswerInfo>> submitAnswers = bodies.isEmpty()
                ? Observable.just((List<UserAnswerInfo>) null)
                : ExpAnswerSubmitManager.submitAnswers(mProblemContext, mExpCoreConfig, bodies);
        Subscription subscription = submitAnswers
                .flatMap(new Func1<List<UserAnswerInfo>, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(List<UserAnswerInfo> userAnswerInfos) {
                        return mDataLayer.getAnswerService().submitPaper(ExpCacheManager.getInstance().getUserPaperAnswerId());
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // Forbidding submits comes before the view check, so it takes effect even
                        // when the dialog has already been removed.
                        ExpStateController.getInstance().getAnswerController().forbidSubmit();
                        // If the view is no longer added, all UI calls are skipped, including
                        // restoring back and hiding the loading indicator.
                        if (!mView.isViewAdd()) {
                            return;
                        }
                        mView.disableBack(false);
                        mView.setLoadingIndicator(false);
                        mView.onSubmitSuccess(userPaperAnswer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.e(TAG, "submit paper fail: " + throwable);
                        if (!mView.isViewAdd()) {
                            return;
                        }
                        mView.disableBack(false);
                        mView.setLoadingIndicator(false);
                        // A failure in either the answer step or the paper step ends here, because
                        // flatMap passes upstream errors through; back is re-enabled and the
                        // loading indicator hidden.
                        mView.onSubmitError(throwable == null ? null : throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every pending chain but keeps the composite usable, so
        // submitAnswerAndPaper can be called again afterwards.
        mSubscriptions.clear();
    }
}
