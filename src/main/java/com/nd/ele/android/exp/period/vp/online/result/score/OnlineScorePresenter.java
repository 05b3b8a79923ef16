/*
 * Fetches the result and exam data for one session and picks the view callback. Each request runs
 * on the io scheduler, is delivered on the ui scheduler and is added to a CompositeSubscription
 * that unSubscribe clears. A delivered result is checked in order: a null response gives an error,
 * an autonomous-marking case redirects, an unfinished status is re-requested, and everything else
 * goes to refreshView. The last result is kept so that getPassModel can answer the view
 * afterwards.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperManualMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class OnlineScorePresenter implements OnlineScoreContract.Presenter {

    public static final String TAG = "OnlineScorePresenter";
    private static final int RETRY_TIMES = 3;
    private static final int RETRY_DELAY_TIME = 500;

    private final BaseSchedulerProvider mSchedulerProvider;
    private final OnlineScoreContract.View mView;
    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;
    private final OnlineScoreActivity.Config mConfig;

    private CompositeSubscription mSubscriptions;

    private PeriodicResultAndExam mResultAndExam;

    /**
     * Neither counter is ever reset. mRetryDelayTime starts at 0, so the first request goes out
     * immediately and each later one waits 500 ms. Once three retries are used up, a later start,
     * such as the error view's retry, requests only once.
     */
    private int mRetryTimes;
    private int mRetryDelayTime;

    OnlineScorePresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService, OnlineScoreContract.View view,
                         BaseSchedulerProvider schedulerProvider, OnlineScoreActivity.Config config) {
        this.mOnlineExamGatewayService = onlineExamGatewayService;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mConfig = config;
        // clear() in unSubscribe keeps this composite usable, so subscriptions added by a later
        // start are still tracked.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        getResultAndExam();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void getResultAndExam() {
        // Called on every attempt, retries included, so the loading view stays up while polling.
        mView.setLoadingIndicator(true);
        Subscription getPeriodicExamStrategySubscription = mOnlineExamGatewayService
                .getResultAndExam(mConfig.getSessionId(), mConfig.getUserLatestAnswerTime())
                .delaySubscription(mRetryDelayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicResultAndExam>() {
                    @Override
                    public void call(PeriodicResultAndExam resultAndExam) {
                        if (resultAndExam == null) {
                            mView.showErrorIndicator(new ExpBizException());
                        } else {
                            mResultAndExam = resultAndExam;

                            PeriodicExamSession.Exam exam = resultAndExam.getExam();
                            UserExamSession userExamSession = resultAndExam.getUserExamSession();

                            if (exam != null && userExamSession != null) {
                                // 主观题评分策略为 2、主观分未出且有手工评分记录时转自主评分结果页
                                MarkStrategy markStrategy = exam.getMarkStrategy();
                                // Redirects only when all of these hold: mark strategy 2 for
                                // subjective questions, no subjective score yet, and a manual-mark
                                // record present. The title and record id go to the autonomous
                                // result page and this screen closes.
                                if (markStrategy != null
                                        && markStrategy.getSubjectiveMarkStrategy() == 2) {
                                    if (userExamSession.getSubjectiveScore() == null) {
                                        UserPaperManualMark userPaperManualMark = resultAndExam.getUserPaperManualMark();
                                        if (userPaperManualMark != null) {
                                            mView.gotoAutonomousResult(exam.getName(), userPaperManualMark.getId());
                                            return;
                                        }
                                    }
                                }
                            }

                            // 状态判断及轮训
                            if (userExamSession != null
                                    && userExamSession.getStatus() != 2) {
                                if (mRetryTimes < RETRY_TIMES) {
                                    ++mRetryTimes;
                                    mRetryDelayTime = RETRY_DELAY_TIME;
                                    ExpLog.iLocal(TAG, "action=getResultAndExam; " + "mRetryTimes="+ mRetryTimes
                                            +"; userExamSession.getStatus()="
                                            + userExamSession.getStatus());
                                    // Re-enters this method, which adds a new subscription to the
                                    // composite. The current one ends after this single emission
                                    // has been handled.
                                    getResultAndExam();
                                    return;
                                }
                            }

                            mView.refreshView(resultAndExam);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are not retried here; the view's retry listener calls start
                        // again.
                        mView.showErrorIndicator(throwable);
                    }
                });

        mSubscriptions.add(getPeriodicExamStrategySubscription);
    }

    @Override
    public int getPassModel() {
        if (mResultAndExam != null) {
            PeriodicExamSession.Exam exam = mResultAndExam.getExam();
            if (exam != null) {
                return exam.getPassModel();
            }
        }
        return 0;
    }
}
