/*
 * Keeps one cached OnlineExamDetail, taken from the config and replaced only by a successful
 * fetch, and derives the page, answer button and getters from it. Each request subscribes on the
 * io scheduler and delivers on the ui scheduler, and all of them share one CompositeSubscription
 * that unSubscribe clears. Loading a session's marks also starts a separate request for its
 * analysis strategy. The answer button either reopens the session the detail marks as in progress
 * or creates one through the exam service and then opens it.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.period.common.model.OnlineExamStatusWrapper;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The online exam's prepare page: loads the exam's detail (status, chances, the latest or best session),
 * sets the answer button from the status, shows the answer card and the analysis of a handed-in session, and
 * opens the answer (a new session, or the open one).
 */
class OnlinePreparePresenter implements OnlinePrepareContract.Presenter {

    /** How many questions of a session's answer card are loaded with their marks. */
    private static final int ANSWER_CARD_SIZE = 50;

    private final DataLayer.OnlineExamGatewayService mGatewayService;
    private final DataLayer.ExamService mExamService;
    private final OnlinePrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final OnlinePrepareConfig mConfig;
    /**
     * clear in unSubscribe cancels pending requests but leaves the composite usable, so requests
     * added after it still run.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Stays null until a detail arrives, from the config or a fetch, and every getter and click
     * handler checks for that.
     */
    private OnlineExamDetail mOnlineExamDetail;

    OnlinePreparePresenter(DataLayer.OnlineExamGatewayService gatewayService,
                           DataLayer.AnswerService answerService,
                           DataLayer.ExamService examService,
                           OnlinePrepareContract.View view,
                           BaseSchedulerProvider schedulerProvider,
                           OnlinePrepareConfig config) {
        mGatewayService = gatewayService;
        mExamService = examService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mConfig = config;
        // A null config gives a null cached detail, which makes start show the loading indicator.
        mOnlineExamDetail = config == null ? null : config.getOnlineExamDetail();
    }

    @Override
    public void start() {
        // With a detail from the config the page is filled without a spinner, and the fetch below
        // still runs in either case.
        if (mOnlineExamDetail != null) {
            showDetail(mOnlineExamDetail);
        } else {
            mView.setLoadingIndicator(true);
        }
        getOnlineExamDetail();
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public String getExamName() {
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamName();
    }

    @Override
    public String getExamId() {
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamId();
    }

    /**
     * Answers 0 when the detail, its periodic session or that session's exam is missing.
     */
    @Override
    public int getPassModel() {
        if (mOnlineExamDetail == null) {
            return 0;
        }
        PeriodicExamSession session = mOnlineExamDetail.getPeriodicExamSession();
        return session == null || session.getExam() == null ? 0 : session.getExam().getPassModel();
    }

    @Override
    public void getOnlineExamDetail() {
        // A null config sends a null id to the gateway.
        String onlineExamId = mConfig == null ? null : mConfig.getOnlineExamId();
        mSubscriptions.add(mGatewayService.getOnlineExamDetail(onlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExamDetail>() {
                    @Override
                    public void call(OnlineExamDetail onlineExamDetail) {
                        // Both indicators are stopped before the checks, so neither keeps spinning
                        // on the error branch.
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // A detail without a periodic exam counts as a failure, and the older
                        // cached detail is left as it was.
                        if (onlineExamDetail == null || onlineExamDetail.getPeriodicExam() == null) {
                            mView.showErrorIndicator(new IllegalStateException(
                                    AppContextUtil.getString(R.string.ele_exp_data_get_data_error)));
                            return;
                        }
                        mOnlineExamDetail = onlineExamDetail;
                        showDetail(onlineExamDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    /**
     * The button state is set last, after the enrolment view, because it also reads isNeedEnroll.
     */
    private void showDetail(OnlineExamDetail onlineExamDetail) {
        mView.refreshView(onlineExamDetail);
        mView.showEnrollInfoView(onlineExamDetail.isNeedEnroll());
        mView.showWrongQuestionBtn(onlineExamDetail.isShowWrongQuestion());
        setResponseStatue(onlineExamDetail);
    }

    @Override
    public void setResponseStatue(OnlineExamDetail onlineExamDetail) {
        mView.showResponseBtnFragment();
        // An ended exam wins over every other status, so the button reads finished and stays
        // disabled.
        if (onlineExamDetail.isExamEnd()) {
            mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ped_finished), false);
            mView.setResponseBtnEnable(false);
            return;
        }
        OnlineExamStatusWrapper wrapper = OnlineExamStatusUtil.get(onlineExamDetail);
        if (wrapper.getTip() == null) {
            // With no tip, the two-argument form is used, and the status's enable flag goes into
            // the content as well.
            mView.setResponseBtnContent(wrapper.getContent(), wrapper.isEnableResponse());
        } else {
            mView.setResponseBtnContent(wrapper.getContent(), wrapper.getTip(), wrapper.isEnableResponse());
        }
        // Enabled only when the status allows answering and no enrolment is needed. For example,
        // an open exam that still needs enrolment shows its text but cannot be pressed.
        mView.setResponseBtnEnable(wrapper.isEnableResponse() && !onlineExamDetail.isNeedEnroll());
    }

    @Override
    public void refreEnrollBtn() {
        getOnlineExamDetail();
    }

    @Override
    public void refreshEnrollInfo(MapScriptable mapScriptable) {
        // Re-reads the detail from the gateway rather than applying anything locally.
        getOnlineExamDetail();
    }

    @Override
    public void getQuestionMarkAndAnalysisStrategy(String userExamSessionId, final boolean isCanShowWrongQuestion) {
        // Asks for the session's marks with ANSWER_CARD_SIZE, which is 50, together with the
        // session id.
        mSubscriptions.add(mGatewayService.getQuestionMarkAndAnalysisStrategy(userExamSessionId, ANSWER_CARD_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineResultAndQuestionMark>() {
                    @Override
                    public void call(OnlineResultAndQuestionMark result) {
                        // A null result leaves the answer card and wrong-question button as they
                        // were.
                        if (result == null) {
                            return;
                        }
                        Paper paper = result.getPaper();
                        List<ResultAnswerCardInfo> infos = ResultAnswerCardInfo.generalAnswerCardInfos(
                                paper == null ? null : paper.getParts(), result.getUserQuestionMarks());
                        // Scores are shown when no detail is cached yet, or when the detail allows
                        // them.
                        mView.showAnswerCard(infos, mOnlineExamDetail == null || mOnlineExamDetail.showScore());
                        // Both the caller's flag and the detail's flag must be true. For example,
                        // a caller passing true with a detail that hides wrong questions keeps the
                        // button hidden.
                        mView.showWrongQuestionBtn(isCanShowWrongQuestion && mOnlineExamDetail != null
                                && mOnlineExamDetail.isShowWrongQuestion());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the throwable's message is shown, so an error without a message
                        // shows an empty or null toast.
                        mView.showToast(throwable.getMessage());
                    }
                }));
        // Runs alongside the marks request, and neither request waits for the other.
        getAnalysisStrategy(userExamSessionId);
    }

    @Override
    public void getAnalysisStrategy(final String userExamSessionId) {
        mSubscriptions.add(mGatewayService.getAnalysisStrategy(userExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineAnalysisStrategy>() {
                    @Override
                    public void call(OnlineAnalysisStrategy strategy) {
                        // A null strategy, a refusal or an error below all hide the analyse
                        // button, so it appears only on an explicit allow.
                        if (strategy != null && strategy.isCanAnalysis()) {
                            mView.showAnalyseBtn(userExamSessionId);
                        } else {
                            mView.dismissAnalyseBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissAnalyseBtn();
                    }
                }));
    }

    @Override
    public void clickResponseBtn() {
        // A local copy is used so the callbacks keep the detail from the moment of the click, even
        // if a refetch replaces the field meanwhile.
        final OnlineExamDetail detail = mOnlineExamDetail;
        if (detail == null) {
            return;
        }
        // An answer already in progress reopens its existing session, and no request is made.
        if (detail.isContinue()) {
            UserExamSession session = detail.getUserExamSession();
            if (session == null) {
                mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                return;
            }
            openResponse(session, detail);
            return;
        }
        String examId = detail.getExamId();
        if (examId == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            return;
        }
        // Switched off again in both the success and the error callback.
        mView.showResponseLoading(true);
        Observable<UserExamSession> create = mExamService.createUserExamSession(examId);
        Subscription subscription = create
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession session) {
                        mView.showResponseLoading(false);
                        if (session == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            return;
                        }
                        openResponse(session, detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showResponseLoading(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        // Added to the shared subscriptions, so unSubscribe stops a create that has not finished
        // yet.
        mSubscriptions.add(subscription);
    }

    private void openResponse(UserExamSession session, OnlineExamDetail detail) {
        Activity activity = mView.getActivity();
        // With no activity, nothing is launched and goResponse is not called.
        if (activity == null) {
            return;
        }
        StandardResponseContainerConfig.Builder builder = OnlineExamConfig.getStandardResponseBuilder(session, detail);
        // The answer container is launched before the view is told, so goResponse runs only once a
        // launch has been requested.
        StandardResponseContainerActivity.launch(activity, builder.build());
        mView.goResponse();
    }
}
