/*
 * Serves the alarms the current user received for one business code from the local alarm store,
 * running each read only after AlarmSynchronizer.syncData emits. The running and finished lists
 * are read from the store and sorted, and lookups by ID search those lists or the store.
 * onAlarmChanged applies a pushed change: a delete removes the stored alarm, notifies listeners
 * and unregisters it with AlarmEventFactory; any other change fetches the detail from the server,
 * retrying once, and stores it with follow-up actions chosen by its status. delete removes on the
 * server before the store, while add writes only to the store.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.basicService.AlarmSynchronizer;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.IAlarmStoreService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.AlarmChangedNotifier;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.android.im.remind.sdk.utils.AlarmSorterRemindTime;
import com.nd.android.im.remind.sdk.utils.AlarmSorterUpdateTime;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyReceivedAlarmList extends BaseAlarmList implements IReceivedAlarmList {
    private final static String TAG = "REMIND_BUSINESS_REC";

    public MyReceivedAlarmList(){
    }

    public MyReceivedAlarmList(String pBizCode){
        super(pBizCode);
    }

    private AlarmSorterRemindTime mSortRemindTime = new AlarmSorterRemindTime();
    private AlarmSorterUpdateTime mSortUpdateTime = new AlarmSorterUpdateTime();

    /**
     * Fetched from the factory on each call rather than held in a field.
     */
    private IAlarmStoreService getStoreService(){
        return RemindServiceFactory.getInstance().getAlarmStorageService();
    }

    @Override
    public Observable<List<IRecvRunningAlarm>> getRunning() {
        // The synchronizer's emitted list is ignored and only marks when to read; the result comes
        // from the store for mBizCode and is sorted in place by remind time, with a null store
        // result emitted as null.
        return AlarmSynchronizer.getInstance().syncData().flatMap(new Func1<List<IReceiveAlarm>, Observable<List<IRecvRunningAlarm>>>() {
            @Override
            public Observable<List<IRecvRunningAlarm>> call(List<IReceiveAlarm> pAlarms) {
                List<IRecvRunningAlarm> runnings = getStoreService().getRunnings(mBizCode);
                if (runnings == null) {
                    return Observable.just(null);
                } else {
                    Collections.sort(runnings, mSortRemindTime);
                    // Debug logging only, but it calls getRemindTime().getTime() on every alarm,
                    // so each running alarm needs a non-null remind time here.
                    for(IRecvRunningAlarm alarm : runnings){
                        Log.d(TAG, "alarm time: " + TimeUtils.getDisplayTimeString(alarm.getRemindTime().getTime()));
                    }
                    return Observable.just(runnings);
                }
            }
        });
    }

    @Override
    public Observable<List<IRecvFinishedAlarm>> getFinished() {
        // Same sync-then-read pattern as getRunning, sorted by update time, with no per-alarm
        // logging.
        return AlarmSynchronizer.getInstance().syncData().flatMap(new Func1<List<IReceiveAlarm>, Observable<List<IRecvFinishedAlarm>>>() {
            @Override
            public Observable<List<IRecvFinishedAlarm>> call(List<IReceiveAlarm> pAlarms) {
                List<IRecvFinishedAlarm> finished = getStoreService().getFinished(mBizCode);
                if (finished == null) {
                    return Observable.just(null);
                } else {
                    Collections.sort(finished, mSortUpdateTime);
                    return Observable.just(finished);
                }
            }
        });
    }

    @Override
    public Observable<IRecvRunningAlarm> getRunningByID(final String pAlarmID) {
        // Goes through getRunning, so every lookup triggers a sync and a full sort; the ID is
        // matched case-insensitively and null is emitted when nothing matches.
        return getRunning().flatMap(new Func1<List<IRecvRunningAlarm>, Observable<IRecvRunningAlarm>>() {
            @Override
            public Observable<IRecvRunningAlarm> call(List<IRecvRunningAlarm> pRunnings) {
                if (pRunnings != null && pRunnings.size() > 0) {
                    for(IRecvRunningAlarm running : pRunnings){
                        if (running.getAlarmID().equalsIgnoreCase(pAlarmID)){
                            return Observable.just(running);
                        }
                    }
                }
                return Observable.just(null);
            }
        });
    }

    @Override
    public Observable<IRecvFinishedAlarm> getFinishByID(final String pAlarmID) {
        // Searches only the finished list, so an alarm that is still running yields null here.
        return getFinished().flatMap(new Func1<List<IRecvFinishedAlarm>, Observable<IRecvFinishedAlarm>>() {
            @Override
            public Observable<IRecvFinishedAlarm> call(List<IRecvFinishedAlarm> pFinishes) {
                if (pFinishes != null && pFinishes.size() > 0) {
                    for(IRecvFinishedAlarm finish : pFinishes){
                        if (finish.getAlarmID().equalsIgnoreCase(pAlarmID)){
                            return Observable.just(finish);
                        }
                    }
                }
                return Observable.just(null);
            }
        });
    }

    @Override
    public Observable<IReceiveAlarm> get(final String pAlarmID) {
        // After the sync, the store is queried by ID alone, so the alarm comes back whether it is
        // running or finished.
        return AlarmSynchronizer.getInstance().syncData().flatMap(new Func1<List<IReceiveAlarm>, Observable<IReceiveAlarm>>() {
            @Override
            public Observable<IReceiveAlarm> call(List<IReceiveAlarm> pIReceiveAlarms) {
                IReceiveAlarm alarm = getStoreService().getByAlarmID(pAlarmID);
                return Observable.just(alarm);
            }
        });
    }

    @Override
    public Observable<IReceiveAlarm> onAlarmChanged(final String pAlarmID, final DispatchAlarmChanged pChanged){
        return Observable.create(new Observable.OnSubscribe<IReceiveAlarm>() {
            @Override
            public void call(Subscriber<? super IReceiveAlarm> pSubscriber) {
                // The delete path reads the store directly without syncing first; an ID the store
                // does not hold emits null and changes nothing.
                if (pChanged.getStatus().equalsIgnoreCase(AlarmStatus.Deleted.getValue())) {
                    IReceiveAlarm alarm = getStoreService().getByAlarmID(pAlarmID);
                    if (alarm == null) {
                        pSubscriber.onNext(null);
                        pSubscriber.onCompleted();
                    } else {
                        getStoreService().delete(alarm);
                        AlarmChangedNotifier.notifyAlarmChanged(alarm);
                        Log.e(TAG, "delete:" + alarm.getAlarmID());
                        // The stored alarm is cast to BaseReceiveAlarm, so the store must hand
                        // back that type on this path.
                        AlarmEventFactory.INSTANCE.unregisterAlarm(BusinessConfig.getInstance().getContext(), (BaseReceiveAlarm)alarm);
                        pSubscriber.onNext(alarm);
                        pSubscriber.onCompleted();
                    }
                } else {
                    // fetch the detail, retrying once after a short pause on failure
                    int nTryCount = 2;
                    // Two attempts in total: a DaoException on the first one sleeps one second on
                    // the subscribing thread and tries again, and success completes the stream and
                    // leaves the loop.
                    for (int i = 0; i < nTryCount; ++i) {
                        try {
                            tryGetAlarm(pSubscriber);
                            pSubscriber.onCompleted();
                            break;
                        } catch (DaoException pE) {
                            Log.e(TAG, "received list failed:" + pAlarmID + "," + pE.getMessage());
                            // i == 1 is the last attempt while nTryCount is 2; if the count
                            // changes, this check has to follow it, or the final failure will
                            // never reach onError.
                            if (i == 1) {
                                pSubscriber.onError(pE);
                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception pE1) {
                                    pE1.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // The detail is applied only when its receiver is the current user; otherwise this
            // returns without emitting, and the caller still completes the stream.
            private void tryGetAlarm(Subscriber<? super IReceiveAlarm> pSubscriber) throws DaoException{
                AlarmBean otherBean = getHttpService().getDetail(pAlarmID);
                if (otherBean.getReceiver() != BusinessConfig.getInstance().getUserID()){
                    return;
                }
                BaseReceiveAlarm other = null;
                // A created alarm is stored as running and handed to replaceAlarm, so its
                // scheduled event is swapped for the new data.
                if (otherBean.getStatus().equalsIgnoreCase(AlarmStatus.Created.getValue())) {
                    Log.e(TAG, "Created:"+otherBean.getAlarmID() );
                    other = new ReceiveRunningAlarm(otherBean);
                    getStoreService().add(other);
                    AlarmEventFactory.INSTANCE.replaceAlarm(BusinessConfig.getInstance().getContext(), other);
                } else if (otherBean.getStatus().equalsIgnoreCase(AlarmStatus.Finished.getValue())) {
                    other = new ReceiveFinishedAlarm(otherBean);
                    getStoreService().add(other);
                    Log.e(TAG, "Finished:"+other.getAlarmID() );
                    AlarmEventFactory.INSTANCE.unregisterAlarm(BusinessConfig.getInstance().getContext(), other);
                } else if (otherBean.getStatus().equalsIgnoreCase(AlarmStatus.Rollback.getValue())) {
                    other = new BaseReceiveAlarm(otherBean);
                    getStoreService().add(other);
                    Log.e(TAG, "Finished:"+other.getAlarmID() );
                    AlarmEventFactory.INSTANCE.unregisterAlarm(BusinessConfig.getInstance().getContext(), other);
                    AlarmDialogManager.INSTANCE.removeAlarm(other);
                }
                // For any status other than the three above, other stays null, and null is what
                // gets notified and emitted.
                AlarmChangedNotifier.notifyAlarmChanged(other);
                pSubscriber.onNext(other);
            }
        });
    }

    @Override
    public Observable<Boolean> delete(final IReceiveAlarm pAlarm) {
        // Null returns false without touching the server or the store.
        if (pAlarm == null){
            return Observable.just(false);
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    // The server delete comes first; if it throws, the local copy is kept and the
                    // exception reaches onError.
                    getHttpService().delete(pAlarm.getAlarmID());
                    getStoreService().delete(pAlarm);
                    pSubscriber.onNext(true);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> add(final IReceiveAlarm pAlarm) {
        // A null alarm or an empty ID returns false at once; otherwise the alarm is written only
        // to the local store, with no server call, and any store exception is sent to onError.
        if (pAlarm == null || TextUtils.isEmpty(pAlarm.getAlarmID())){
            return Observable.just(false);
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    getStoreService().add(pAlarm);
                    pSubscriber.onNext(true);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                }
            }
        });

    }
}
