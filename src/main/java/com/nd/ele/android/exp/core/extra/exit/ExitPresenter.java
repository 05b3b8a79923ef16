/*
 * Saves any unsubmitted answers before the exam player exits, then tells the view to close. It
 * reads the answers that still need submitting; if there are none it exits at once. Otherwise it
 * shows a loading state and, if the answer controller is already submitting, registers a listener
 * and re-reads the list after that submit finishes. The exit submit runs on the io scheduler and
 * reports on the ui scheduler, and either outcome forbids further submits before notifying the
 * view. start clears the unsubscribed flag and unSubscribe sets it, and the pending listener and
 * subscriptions check that flag.
 */
package com.nd.ele.android.exp.core.extra.exit;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.data.state.answer.controller.AnswerController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 退出时保存答案的presenter
 */
class ExitPresenter implements ExitContract.Presenter {
    private static final String TAG = "ExitPresenter";

    /**
     * The view is held strongly; unSubscribe stops pending results and makes a submit listener
     * already registered with the answer controller do nothing.
     */
    private final ExitContract.View mView;
    /**
     * Volatile because the submit listener may run on a different thread from the one that calls
     * unSubscribe.
     */
    private volatile boolean mUnsubscribed;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    /**
     * Holds the exit-submit subscription so that unSubscribe can cancel it.
     */
    private CompositeSubscription mSubscriptions;

    ExitPresenter(ExitContract.View view, BaseSchedulerProvider schedulerProvider, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void start() {
        // Resetting the flag lets a presenter that was unsubscribed earlier be started again.
        mUnsubscribed = false;
        saveAnswer();
    }

    private void saveAnswer() {
        List<UserAnswerBody> userAnswerBodies = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(mProblemContext);
        // A null list is treated like an empty one: there is nothing to save, so the view exits
        // without showing the loading state.
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            mView.onExit();
        } else {
            mView.setLoadingIndicator(true);
            mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);
            // 正在提交答案，等提交完成后再处理
            if (ExpStateController.getInstance().getAnswerController().isSubmitting()) {
                ExpLog.d(TAG, "Answer is submitting, waiting...");
                ExpStateController.getInstance().getAnswerController().setSubmitListener(new AnswerController.SubmitListener() {
                    @Override
                    public void onFinish() {
                        if (mUnsubscribed) {
                            return;
                        }
                        // The list is read again because the submit that just finished may already
                        // have sent some or all of these answers.
                        List<UserAnswerBody> userAnswerBodies = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(mProblemContext);
                        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
                            mView.onExit();
                        } else {
                            submitAnswer(userAnswerBodies);
                        }
                    }
                });
            } else {
                submitAnswer(userAnswerBodies);
            }
        }
    }

    private void submitAnswer(List<UserAnswerBody> userAnswerBodies) {
        Observable<List<UserAnswerInfo>> submit = ExpStateController.getInstance().getAnswerController().exitSubmit(mProblemContext, mExpCoreConfig, userAnswerBodies);
        // A null observable from exitSubmit means there is nothing to send, so the view exits
        // straight away.
        if (submit == null) {
            mView.onExit();
        } else {
            ExpLog.d(TAG, "Start submit answer");
            // 退出时开始提交答案
            ExpStateController.getInstance().getAnswerController().startSubmit();
            //如果提交不成功，也关闭
            Subscription subscribe = submit.subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<List<UserAnswerInfo>>() {
                        @Override
                        public void call(List<UserAnswerInfo> userAnswerInfos) {
                            // 退出提交答案后禁止再提交
                            ExpStateController.getInstance().getAnswerController().forbidSubmit();
                            // A null result counts as a failure. Either way the view exits,
                            // because the dialog treats both callbacks alike.
                            if (userAnswerInfos != null) {
                                mView.onSaveSuccess();
                            } else {
                                mView.onSaveFail();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 退出提交答案后禁止再提交
                            ExpStateController.getInstance().getAnswerController().forbidSubmit();
                            mView.onSaveFail();

                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    @Override
    public void unSubscribe() {
        mUnsubscribed = true;
        if (mSubscriptions != null) {
            // clear unsubscribes and drops the held subscriptions but keeps the composite usable,
            // so a later start can add new ones.
            mSubscriptions.clear();
        }
    }
}
