/*
 * Loads the wrong-question result for one exam session and lets the user start a fresh attempt on
 * the same paper. start turns on the loading indicator and fetches the answer result by session id
 * and latest answer time. On success it keeps the returned UserExamSession, and redo later reads
 * that session's exam id. redo creates a new session from the configured paper id and hands the
 * new session id, with the configured response type, to the view. Both requests run on the io
 * scheduler, deliver on the ui scheduler, and go into one CompositeSubscription that unSubscribe
 * clears.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 错题结果
 */
class WqResultPresenter implements WqResultContract.Presenter {

    private final WqResultContract.View mView;
    private final WqResultConfig mWqResultConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer mDataLayer;

    /**
     * Holds every request subscription so unSubscribe can cancel calls still in flight; clear
     * keeps the composite usable, so later start or redo calls can still add to it.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set only by a successful result load; redo reads its exam id, so a session must have been
     * delivered before redo is called.
     */
    private UserExamSession mUserExamSession;

    WqResultPresenter(WqResultContract.View view, WqResultConfig resultConfig,
                      BaseSchedulerProvider schedulerProvider, DataLayer dataLayer) {
        mView = view;
        mWqResultConfig = resultConfig;
        mSchedulerProvider = schedulerProvider;
        mDataLayer = dataLayer;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getResultInfo();
    }

    private void getResultInfo() {
        // The latest answer time goes through DateUtils.formatLong before it is sent to the
        // gateway service with the session id.
        Subscription subscription = mDataLayer.getWqGatewayService()
                .getUserAnswerResult(mWqResultConfig.getUserExamSessionId(), DateUtils.formatLong(mWqResultConfig.getUserLatestAnswerTime()))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        mView.setLoadingIndicator(false);
                        // A null result and a result without a session both show the same generic
                        // data error, and refreshView is reached only when a session is present.
                        if (result == null) {
                            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                        } else {
                            mUserExamSession = result.getUserExamSession();
                            if (mUserExamSession == null) {
                                mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                            } else {
                                mView.refreshView(result);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void redo() {
        mView.setRedoLoadingIndicator(true);
        // The strategy pairs a fixed 0 with the configured paper id, and the new session is
        // created under the exam id of the session loaded earlier.
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, mWqResultConfig.getPaperId());
        Subscription subscription = mDataLayer.getExamService()
                .createUserExamSession(mUserExamSession.getExamId(), examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        mView.redo(new WqResponseContainerConfig.Builder()
                                .setSessionId(userExamSession.getUserExamSessionId())
                                .setResponseType(mWqResultConfig.getResponseType())
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the redo spinner is turned off and the throwable's message is
                        // shown as a toast; on success the view moves on to the new session
                        // instead.
                        mView.setRedoLoadingIndicator(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
