/*
 * Drives the PK preparation screen's data. start shows the loading view and asks the PK service
 * whether access is allowed. If access is allowed, it records a view event, makes sure the shared
 * server clock is set up and synchronised, and only then fetches the PK details. Those details go
 * to the view together with the time-zone type and the enrollment setup. Requests run on the io
 * scheduler, deliver on the ui scheduler and are added to mSubscriptions so unSubscribe can cancel
 * them. The detail, clock and error callbacks first check that the fragment is still added before
 * touching the view.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {

    public static final String TAG = "BasePreparePresenter";

    protected final BasePrepareContract.View mView;
    /**
     * Last detail received from getPkDetail.
     */
    protected PkDetailV2 mExamDetail;
    protected final DataLayer mDataLayer;
    protected final String mExamId;
    /**
     * clear() cancels the requests but keeps the composite usable, so requests made after onStop
     * can still be added and cancelled.
     */
    protected CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;
    protected PkTimeZoneType mPkTimeZoneType;

    /**
     * 报名相关
     */
    private boolean mIsShowEnrollBtn;

    public BasePreparePresenter(DataLayer dataLayer,
                                BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider,
                                String examId) {

        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

        // Loading stays visible until a detail arrives or an error view replaces it.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {

        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onResume() {

    }

    private void getActionRules() {

        // Asks the rule service about the "pk_access" action for this PK id.
        ActionRuleBody actionRuleBody = new ActionRuleBody("pk_access", mExamId);
        Subscription subscription = mDataLayer.getPkService()
                .actionRules(actionRuleBody)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {

                        // A non-null rule with a false result means access is restricted; a null
                        // rule is treated as allowed.
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            ExamPlayerAnalyticsUtil.view(mExamId);
                            syncTimerAndGetExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }

                        mView.showErrorIndicator(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    private boolean isActionControl(ActionRules actionRules) {
        // Example: null rule returns false (allowed); a rule with result false returns true
        // (restricted).
        return actionRules != null && !actionRules.isResult();
    }

    /**
     * 处理受控制情况
     */
    private void handleActionControl(ActionRules actionRules) {

        ActionRules.Action action = actionRules.getAction();
        // Without an action there is nothing to act on, so a generic data error is shown.
        if (action == null) {
            mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_get_data_error)));
            return;
        }

        String cmpCode = action.getCode();
        if ("redirect".equals(cmpCode)) {
            ActionRules.Action.Params params = action.getParams();
            // A redirect needs a non-empty link; without one a generic error is shown instead.
            if (params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_get_data_error)));
                return;
            }

            // Shows the server message, opens the link and closes this screen.
            mView.showToast(action.getMessage());
            ExpGoPageHelper.goPage(mView.getContext(), params.getCmpLink());
            mView.getActivity().finish();

        } else if ("prompt".equals(cmpCode)) {
            // A prompt shows the server's own message as the error text.
            mView.showErrorIndicator(new ExpBizException(action.getMessage()));
        } else {
            mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_get_data_error)));
        }
    }

    private void syncTimerAndGetExamDetail() {

        // Sets up the clock helper only once, with a query that asks the answer service for server
        // time.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {

                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        // If the clock is not yet synchronised, the detail request waits for an async query;
        // otherwise details load at once.
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {

                    if (!mView.isAddedFragment()) {
                        ExpLog.e(TAG, "fragment isn't add!");
                        return;
                    }

                    // A positive date means the sync worked; zero or a negative value shows the
                    // sync-failure message.
                    if (date > 0) {
                        getPkDetail();
                    } else {
                        mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_pk_sync_time_fail)));
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {

                    if (!mView.isAddedFragment()) {
                        ExpLog.e(TAG, "fragment isn't add!");
                        return;
                    }

                    mView.showErrorIndicator(throwable);
                    throwable.printStackTrace();
                }
            }).execute();
        } else {
            getPkDetail();
        }
    }

    @Override
    public void getPkDetail() {

        // Normal loads use no delay.
        getPkDetail(0);
    }

    /**
     * Fetches PkDetailV2 for this PK and hands a non-null result to the view; the delaySec value
     * is passed to delay, in seconds.
     */
    private void getPkDetail(int delaySec) {

        Subscription subscription = mDataLayer.getPkGatewayService()
                .getPkDetailsV2(mExamId)
                .delay(delaySec, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkDetailV2>() {
                    @Override
                    public void call(PkDetailV2 examDetail) {

                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }

                        // A null detail is only logged, so the loading view remains shown.
                        if (examDetail == null) {
                            ExpLog.e(TAG, "examDetail is null!");
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mExamDetail = examDetail;
                        // The time-zone type reaches the view before refreshView, so it is
                        // available while rendering.
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);
                        // Enrollment is set up after rendering, from the same detail.
                        checkEnrollStatue(examDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }

                        mView.showErrorIndicator(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void refreshExamDetailByErrorStatus() {

        // Shows the spinner and reloads with a one-second delay.
        mView.setRefreshing(true);
        getPkDetail(1);
    }

    private void initExamTimeZoneType(PkDetailV2 examDetail) {

        PkVo pkVo = examDetail.getPkVo();
        if (pkVo != null) {
            // The type is derived from the PK start and end times; with no PkVo the previous type
            // is kept.
            mPkTimeZoneType = PkTimeZoneTypeHelper.getExamTimeZoneType(pkVo.getStartTime(), pkVo.getEndTime());
            mView.setExamTimeZoneType(mPkTimeZoneType);
        }
    }

    /**
     * 报名组件相关
     *
     */
    private void checkEnrollStatue(PkDetailV2 pkDetailV2) {

        // The enroll area is shown only when the detail requires enrollment. If the enroll
        // component exists, it is refreshed when the container already has a child and added
        // otherwise. The hint is shown only when enrollment is needed but the component is absent.
        mIsShowEnrollBtn = isNeedEnroll(pkDetailV2);
        if (mIsShowEnrollBtn) {
            mView.setEnrollVisibility(true);
            int type = getEnrollModelType();
            if (ComponentHelper.isEnrollComponentExist()) {
                if(mView.isEnrollContainChild()){
                    refreshWholeEnroll(type);
                }else{
                    triggerWholeEnroll(type);
                }
                mView.setEnrollHintVisibility(false);
            } else {
                mView.setEnrollHintVisibility(true);
            }
        } else {
            mView.setEnrollHintVisibility(false);
            mView.setEnrollVisibility(false);
        }
    }

    private boolean isNeedEnroll(PkDetailV2 pkDetailV2) {

        // A null detail counts as not needing enrollment.
        return pkDetailV2 != null ? pkDetailV2.isNeedEnroll() : false;
    }

    private int getEnrollModelType() {

        // Always 0, so every enroll event carries type 0.
        return 0;
    }

    private void triggerWholeEnroll(int type){

        @SuppressWarnings("unchecked")
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", mExamId);
        // This presenter's hashCode identifies the target to the enroll component;
        // refreshWholeEnroll sends the same value.
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());

        // Tells the component which container view to add itself into.
        param.put("KEY_ELENROLL_CONTAINER_ID",mView.getEnrollContainerId());
        param.put("type", type);
        AppFactory.instance().triggerEvent(mView.getActivity(), "ELENROLL_ADD_ENROLL_SIMPLE",param);
    }

    private void refreshWholeEnroll(int type){
        @SuppressWarnings("unchecked")
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put("type", type);
        // The refresh event carries only unit id, target hash code and type, since the component
        // is already in place.
        AppFactory.instance().triggerEvent(mView.getActivity(), "ELENROLL_ENROLL_REFRESH",param);
    }
}
