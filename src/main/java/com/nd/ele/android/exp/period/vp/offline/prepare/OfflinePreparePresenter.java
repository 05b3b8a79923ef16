/*
 * Loads an exam's access rules and detail together. If the rules deny access, it obeys the
 * returned action by redirecting or prompting, then finishes the activity; otherwise it renders
 * the detail. Rendering sets up server time and chooses the finished label, the enroll button or
 * the plain response button, then shows or hides the price, discount, VIP and enroll views. start
 * must run first; getOnlineExamDetail reloads only the detail. Every subscription goes into
 * mSubscriptions, which unSubscribe clears. The getters read mOnlineExamDetail and return null or
 * 0 until a detail has arrived.
 */
package com.nd.ele.android.exp.period.vp.offline.prepare;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.ele.android.exp.common.utils.EnrollUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

class OfflinePreparePresenter implements OfflinePrepareContract.Presenter {
    public static final String TAG = OfflinePreparePresenter.class.getName();

    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;
    private final DataLayer.AnswerService mAnswerService;
    private final OfflinePrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mOnlineExamId;
    private CompositeSubscription mSubscriptions;
    private OnlineExamDetail mOnlineExamDetail;
    /**
     * Last enroll info passed to refreshEnrollInfo, kept so that a detail reload can apply it
     * again.
     */
    private MapScriptable mEnrollInfo;

    OfflinePreparePresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService,
                            DataLayer.AnswerService answerService,
                            OfflinePrepareContract.View view,
                            BaseSchedulerProvider schedulerProvider,
                            OfflinePrepareConfig prepareConfig) {
        mOnlineExamGatewayService = onlineExamGatewayService;
        mAnswerService = answerService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mOnlineExamId = prepareConfig.getOnlineExamId();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        mView.setLoadingIndicator(true);
        getActionRulesAndDetail();
    }

    @Override
    public void unSubscribe() {
        // clear() drops the current subscriptions but leaves the composite usable, so a later
        // start can add new ones.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void getActionRulesAndDetail() {
        Observable<ActionRules> actionRulesObservable = mOnlineExamGatewayService.actionRules(mOnlineExamId, "online_exam_access");
        Observable<OnlineExamDetail> onlineExamDetailObservable = mOnlineExamGatewayService.getOnlineExamDetail(mOnlineExamId);

        // zip emits only once both requests succeed; if either fails, the error consumer shows the
        // error indicator and the detail is not rendered.
        Subscription subscription = Observable.zip(actionRulesObservable, onlineExamDetailObservable,
                new Func2<ActionRules, OnlineExamDetail, ZipContainer<ActionRules, OnlineExamDetail>>() {
                    @Override
                    public ZipContainer<ActionRules, OnlineExamDetail> call(ActionRules actionRules, OnlineExamDetail onlineExamDetail) {
                        return new ZipContainer<>(actionRules, onlineExamDetail);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ZipContainer<ActionRules, OnlineExamDetail>>() {
                    @Override
                    public void call(ZipContainer<ActionRules, OnlineExamDetail> zipContainer) {
                        if (zipContainer == null) {
                            showGetDataErrorView();
                        } else {
                            ActionRules actionRules = zipContainer.getT();
                            OnlineExamDetail onlineExamDetail = zipContainer.getF();
                            // Denying rules take precedence, so the detail fetched alongside them
                            // is discarded without being shown.
                            if (isActionControl(actionRules)) {
                                handleActionControl(actionRules);
                            } else {
                                handleOnlineExamDetail(onlineExamDetail);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        mView.showErrorIndicator(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getOnlineExamDetail() {
        // Disables the response button before the reload starts.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mOnlineExamGatewayService.getOnlineExamDetail(mOnlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExamDetail>() {
                               @Override
                               public void call(OnlineExamDetail onlineExamDetail) {
                                   handleOnlineExamDetail(onlineExamDetail);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   mView.showErrorIndicator(throwable);
                               }
                           }
                );
        mSubscriptions.add(subscription);
    }

    private void handleOnlineExamDetail(OnlineExamDetail onlineExamDetail) {
        if (onlineExamDetail == null) {
            showGetDataErrorView();
        } else {
            // The loading indicator is hidden only on a non-null detail; a null detail leaves it
            // showing beneath the error indicator.
            mView.setLoadingIndicator(false);
            mOnlineExamDetail = onlineExamDetail;
            ExamPlayerAnalyticsUtil.view(mOnlineExamId);

            // Seeds server time from the detail's serverTime field, converted with
            // TimeUtils.formatLong, and gives ServerTimeUtils a callback that asks the answer
            // service for the current server time.
            ServerTimeUtils.init(mView.getActivity(), TimeUtils.formatLong(onlineExamDetail.getServerTime()), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mAnswerService.getServerTime();
                }
            });

            mView.refreshView(onlineExamDetail);
            // 6: the user has finished the exam
            if (mOnlineExamDetail.getPeriodicExamUserStatus() == 6) {
                // A finished exam shows only the finished label; the enroll check and pay info
                // refresh are skipped, so those views keep their previous state.
                mView.setResponseBtnContent(mView.getActivity().getString(com.nd.app.factory.zjyx.R.string.ele_exp_ped_finished), null, false);
            } else {
                checkEnrollStatue(onlineExamDetail);
                // On the first load mEnrollInfo is still null, so pay info stays hidden until the
                // enroll component sends its info through refreshEnrollInfo.
                refreshEnrollInfo(mEnrollInfo);
            }
        }
    }

    /**
     * Null rules count as no control; only rules present with result false divert the flow to
     * handleActionControl.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null
                && !actionRules.isResult();
    }

    /**
     * A "redirect" action needs a non-empty cmp link: it shows the message, opens that link and
     * finishes the activity. A "prompt" action shows the message and finishes. A missing action, a
     * missing link or any other code shows the error indicator instead.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            showGetDataErrorView();
        } else if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null
                    || params.getCmpLink() == null
                    || params.getCmpLink().isEmpty()) {
                showGetDataErrorView();
            } else {
                mView.showToast(action.getMessage());
                ExpGoPageHelper.goPage(mView.getActivity(), params.getCmpLink());
                mView.getActivity().finish();
            }
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            showGetDataErrorView();
        }
    }

    @Override
    public void setResponseStatue(OnlineExamDetail onlineExamDetail) {
        Context context = mView.getActivity();
        String buttonContent = context.getString(com.nd.app.factory.zjyx.R.string.ele_exp_ped_offline_exam);
        mView.setResponseBtnContent(buttonContent, false);
    }

    @Override
    public String getExamId() {
        // Walks detail, then session, then exam, and returns null as soon as any link is missing.
        if (mOnlineExamDetail != null) {
            PeriodicExamSession periodicExamSession = mOnlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    return exam.getId();
                }
            }
        }
        return null;
    }

    @Override
    public String getExamName() {
        if (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null) {
            return mOnlineExamDetail.getOnlineExam().getName();
        }
        return null;
    }

    @Override
    public int getPassModel() {
        // Uses the same chain as getExamId but returns 0 when any link is missing.
        if (mOnlineExamDetail != null) {
            PeriodicExamSession periodicExamSession = mOnlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    return exam.getPassModel();
                }
            }
        }
        return 0;
    }

    /**
     * The two branches place different button fragments: the enroll button when the detail
     * requires enrollment, otherwise the plain response button with the offline label.
     */
    private void checkEnrollStatue(OnlineExamDetail onlineExamDetail) {
        if (isNeedEnroll()) {
            int type = getEnrollModelType();
            Fragment fragment = getEnrollFragment(type);
            mView.setEnrollBtn(fragment);
        } else {
            mView.showResponseBtnFragment();
            setResponseStatue(onlineExamDetail);
        }
    }

    private boolean isNeedEnroll() {
        // Returns false before any detail has loaded, which makes refreshEnrollInfo hide all pay
        // and enroll views.
        return mOnlineExamDetail != null && mOnlineExamDetail.isNeedEnroll();
    }

    private void showGetDataErrorView() {
        mView.showErrorIndicator(new ExpBizException());
    }

    private int getEnrollModelType() {
        return 0;
    }

    private Fragment getEnrollFragment(int type) {
        // The button is keyed by exam id and the activity's hashCode; refreEnrollBtn passes the
        // same pair, so it refreshes this same button.
        return EnrollUtils.getEnrollNewWholeBtn(mView.getActivity(), mOnlineExamId, mView.getActivity().hashCode());
    }

    @Override
    public void refreEnrollBtn() {
        EnrollUtils.refreshEnrollBtn(mView.getActivity(), mOnlineExamId, mView.getActivity().hashCode());
    }

    @Override
    public void refreshEnrollInfo(MapScriptable mapScriptable) {
        // Stored before the check so that a later detail reload re-applies it.
        mEnrollInfo = mapScriptable;
        if (isNeedEnroll()) {
            // All pay views are hidden first, so they appear only when the map explicitly allows
            // it. For example, a map with the pay info key set to true shows price, discount, VIP
            // and divider; false or a missing key leaves all four hidden. The enroll info view is
            // shown either way.
            mView.showPriceInfoView(false);
            mView.showDiscountInfoView(false);
            mView.showVipInfoView(false);
            mView.showPayinfoDivider(false);

            if (mapScriptable != null && mapScriptable.containsKey("KEY_ELENROLL_IS_SHOW_PAY_INFO")) {
                // The stored value must be a Boolean, since it is cast and unboxed directly.
                boolean isShowPayInfo = (Boolean) mapScriptable.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                if (isShowPayInfo) {
                    mView.showPriceInfoView(true);
                    // Inside this branch isShowPayInfo is true, so the price type is always set to
                    // false.
                    mView.setPriceType(!isShowPayInfo);
                    mView.showDiscountInfoView(true);
                    mView.showVipInfoView(true);
                    mView.showPayinfoDivider(true);
                }
            }
            mView.showEnrollInfoView(true);
        } else {
            // When no enrollment is needed, every pay and enroll view is hidden, including the
            // cart, which the enroll branch never touches.
            mView.showPriceInfoView(false);
            mView.showDiscountInfoView(false);
            mView.showVipInfoView(false);
            mView.showEnrollInfoView(false);
            mView.showPayinfoDivider(false);
            mView.showCart(false);
        }
    }
}
