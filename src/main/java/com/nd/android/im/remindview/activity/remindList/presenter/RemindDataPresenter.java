/*
 * Loads a page of reminds from the server and deletes batches of them, running each request on the
 * network scheduler and delivering results on the Android main thread. getListData splits each
 * page into running and finished reminds, first recomputing through resetStatus the status of any
 * not already finished, based on the first time strategy found. Two subscription fields track the
 * latest load and delete; destroy cancels both, and getListData calls destroy before starting, so
 * a new load also cancels a pending delete. Both views are optional and every callback checks them
 * for null.
 */
package com.nd.android.im.remindview.activity.remindList.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;
import com.nd.android.im.remind.sdk.utils.StringUtils;
import com.nd.android.im.remind.ui.view.base.IBasePresenter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of remind list
 */
public class RemindDataPresenter implements IRemindDataPresenter{

    private static final String TAG = "REMIND_BUSINESS_RDP";

    /**
     * default limit
     */
    private static final int DEFAULT_LIMIT = 20;
    /**
     * Receives list and delete results; when null, results are dropped.
     */
    private final IRemindView mRemindView;
    /**
     * Shows and hides the pending indicator and error toasts; when null, none are shown.
     */
    private final IBasePresenter.IBaseView mBaseView;

    /**
     * Latest load request, cancelled and replaced on each getListData call.
     */
    private Subscription mSubscription;
    private Subscription mDeleteSubscription;

    /**
     * constructor for subClass.
     * @param pRemindView view use for data loaded
     * @param pBaseView view use for toast
     */
    public RemindDataPresenter(IRemindView pRemindView, IBasePresenter.IBaseView pBaseView){
        mRemindView = pRemindView;
        mBaseView = pBaseView;
    }

    /**
     * Unsubscribes the pending load and delete requests.
     */
    @Override
    public void destroy(){
        RxJavaUtils.doUnsubscribe(mSubscription);
        RxJavaUtils.doUnsubscribe(mDeleteSubscription);
    }

    @Override
    public void getListData(IRemindList pRemindList, final int pOffset){
        if(mBaseView != null){
            mBaseView.showPending(R.string.im_remind_alarm_loading);
        }

        // Cancels the previous load so an earlier page cannot arrive after this one; this also
        // cancels any delete still in flight.
        destroy();
        // pOffset is a page index, not a row offset: page 2 asks for up to 20 rows starting at 2 *
        // 20 = 40.
        int offset = pOffset * DEFAULT_LIMIT;
        Observable<List> observable = pRemindList.getFromServer(offset, DEFAULT_LIMIT );

        mSubscription = observable.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the pending indicator is dismissed and the error toasted
                        // before the list view is told the load failed.
                        if(mBaseView != null){
                            mBaseView.dismissPending();
                            mBaseView.toast(e, R.string.im_remind_alarm_loading_failed);
                        }

                        if(mRemindView != null){
                            mRemindView.loadListDataFailed();
                        }
                    }

                    @Override
                    public void onNext(List pReminds) {

                        if(mBaseView != null){
                            mBaseView.dismissPending();
                        }
                        if(mRemindView != null){
                            // Each remind goes into exactly one of the two lists, keeping server
                            // order within each.
                            List<IRemind> running = new ArrayList<>();
                            List<IRemind> finished = new ArrayList<>();

                            for (Object object : pReminds) {
                                IRemind remind = (IRemind)object;
                                // Reminds already marked finished are kept as they are; others get
                                // their status recomputed locally, which sets it to CREATED or
                                // FINISHED.
                                if(remind.getStatus() != RemindStatus.FINISHED){
                                    resetStatus(remind);
                                }
                                if(  remind.getStatus() == RemindStatus.FINISHED ){
                                    finished.add(remind);
                                }else{
                                    running.add(remind);
                                }

                            }
                            // The page index pOffset, not the computed row offset, is passed back
                            // to the view.
                            mRemindView.loadCreateListDataSuccess(running, finished, pOffset);
                        }
                    }
                });
    }

    /**
     * Overwrites the status in the remind's data: FINISHED when the next fire time is 0 or when
     * TimeUtils reports the time window expired, otherwise CREATED. A remind without a time
     * strategy is left untouched. For example, a next fire time of 0 gives FINISHED without
     * checking the window at all.
     */
    public static void resetStatus(IRemind pRemind) {
        if(pRemind != null){
            RemindStrategyTime strategy = getRemindTime(pRemind);
            if(strategy != null) {
                String status = RemindStatus.CREATED.getValue();
                if( pRemind.getData().getNextFireTime() == 0 ){
                    status = RemindStatus.FINISHED.getValue();
                }else{
                    long endTime = strategy.getEndTime();
                    long startTime = strategy.getStartTime();
                    // The strategy stores the cyclic flag as an int, and only 1 counts as cyclic.
                    boolean cyclic = strategy.getIsCyclic() == 1;
                    if( TimeUtils.isExpired( cyclic, startTime, endTime) ) {
                        status = RemindStatus.FINISHED.getValue();
                    }
                }

                pRemind.getData().setStatus(status);
            }
        }
    }

    /**
     * Returns the first RemindStrategyTime among the strategies, skipping other kinds, or null
     * when the list is null, empty or holds none.
     */
    private static RemindStrategyTime getRemindTime(@NonNull IRemind pRemind) {
        List<BaseRemindStrategy> strategies = pRemind.getData().getStrategies();
        if(strategies != null && strategies.size() > 0 ){
            for(BaseRemindStrategy baseRemindStrategy : strategies){
                if(baseRemindStrategy instanceof RemindStrategyTime){
                    return (RemindStrategyTime)baseRemindStrategy;
                }
            }
        }
        return null;
    }

    @Override
    public void delete(IRemindList pRemindList, @NonNull final List<String> pReminds) {
        // An empty id list returns at once, so no pending indicator is shown and no request is
        // made.
        if(pReminds.isEmpty()){
            return;
        }

        Log.d(TAG, "delete: " + StringUtils.transferListToString(pReminds));
        if(mBaseView != null){
            mBaseView.showPending(R.string.im_remind_alarm_loading);
        }

        // An earlier delete is cancelled here before the new subscription replaces the
        // reference, so destroy reaches any pending one.
        RxJavaUtils.doUnsubscribe(mDeleteSubscription);
        Observable<Boolean> observable = pRemindList.deleteBatch(pReminds);
        observable = observable.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread());

        // Both callbacks report back the same id list they were given; an error reports false for
        // the whole batch, while success reports the Boolean emitted by deleteBatch.
        mDeleteSubscription = observable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(mRemindView != null){
                    mRemindView.onDeleteResult(pReminds, false);
                }
            }

            @Override
            public void onNext(Boolean pBoolean) {
                if(mRemindView != null){
                    mRemindView.onDeleteResult(pReminds, pBoolean);
                }
            }
        });

    }
}
