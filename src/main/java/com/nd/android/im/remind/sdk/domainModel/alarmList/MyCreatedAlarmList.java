/*
 * Keeps the list of alarms the current user created for one business code: it is loaded from the
 * server page by page on first use, then served from a cache shared per code. getAllCreated feeds
 * getRunning, getFinished and get, which filter, sort or search that cached list. onAlarmChanged
 * applies a pushed change to the same cache, either removing a deleted alarm or fetching and
 * adding a changed one. add, delete and clear only call into the cache, which comes from
 * CreateAlarmCacheManager keyed by mBizCode, so instances with the same code share one list.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBeanList;
import com.nd.android.im.remind.sdk.basicService.utils.DataConverter;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.android.im.remind.sdk.utils.AlarmSorterRemindTime;
import com.nd.android.im.remind.sdk.utils.AlarmSorterUpdateTime;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyCreatedAlarmList extends BaseAlarmList implements ICreatedAlarmList {
    private static final String TAG = "REMIND_BUSINESS_CRE";

    public MyCreatedAlarmList(){
    }
    public MyCreatedAlarmList(String pBizCode){
        super(pBizCode);
    }

    /**
     * One comparator instance per order is reused by every call: remind time for running alarms,
     * update time for finished ones.
     */
    private AlarmSorterRemindTime mSortRemindTime = new AlarmSorterRemindTime();
    private AlarmSorterUpdateTime mSortUpdateTime = new AlarmSorterUpdateTime();
    @Override
    public Observable<List<ICreateRunningAlarm>> getRunning() {
        // Keeps only ICreateRunningAlarm entries and sorts them into a new list, so the cached
        // list's order is untouched; a null source list is passed on as null rather than as an
        // empty list.
        return getAllCreated().map(new Func1<List<ICreateAlarm>, List<ICreateRunningAlarm>>() {
            @Override
            public List<ICreateRunningAlarm> call(List<ICreateAlarm> pAlarms) {
                List<ICreateRunningAlarm> runnings;
                if (pAlarms == null) {
                    runnings = null;
                } else {
                    runnings = new ArrayList<>();
                    for (ICreateAlarm alarm : pAlarms) {
                        if (alarm instanceof ICreateRunningAlarm) {
                            runnings.add((ICreateRunningAlarm) alarm);
                        }
                    }
                    Collections.sort(runnings, mSortRemindTime);
                }
                return runnings;
            }
        });
    }

    @Override
    public Observable<List<ICreateFinishedAlarm>> getFinished() {
        // Same filtering as getRunning, but for ICreateFinishedAlarm and ordered by update time
        // instead of remind time.
        return getAllCreated().map(new Func1<List<ICreateAlarm>, List<ICreateFinishedAlarm>>() {
            @Override
            public List<ICreateFinishedAlarm> call(List<ICreateAlarm> pAlarms) {
                List<ICreateFinishedAlarm> finished;
                if (pAlarms == null) {
                    finished = null;
                } else {
                    finished = new ArrayList<>();
                    for (ICreateAlarm alarm : pAlarms) {
                        if (alarm instanceof ICreateFinishedAlarm) {
                            finished.add((ICreateFinishedAlarm) alarm);
                        }
                    }
                    Collections.sort(finished, mSortUpdateTime);
                }
                return finished;
            }
        });
    }

    @Override
    public Observable<ICreateAlarm> get(final String pAlarmID) {
        // Linear, case-insensitive ID search that returns the first match; an empty list, a null
        // list or no match all emit null rather than an error.
        return getAllCreated().map(new Func1<List<ICreateAlarm>, ICreateAlarm>() {
            @Override
            public ICreateAlarm call(List<ICreateAlarm> pICreateAlarms) {
                if (pICreateAlarms != null && pICreateAlarms.size()>0){
                    for(ICreateAlarm alarm : pICreateAlarms){
                        if (alarm.getAlarmID().equalsIgnoreCase(pAlarmID)){
                            return alarm;
                        }
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<ICreateAlarm> onAlarmChanged(final String pAlarmID, final DispatchAlarmChanged pChanged){

        // All work happens synchronously on the subscribing thread, and may block on a full server
        // load through getAllCreated.
        return Observable.create(new Observable.OnSubscribe<ICreateAlarm>() {
            @Override
            public void call(Subscriber<? super ICreateAlarm> pSubscriber) {
                Log.e(TAG, "onAlarmChanged:"+pAlarmID + " changed:"+pChanged.getBizCode());
                if (pChanged.getStatus().equalsIgnoreCase(AlarmStatus.Deleted.getValue())){
                    // Blocks until the cache is available, loading it from the server if needed;
                    // an alarm that is not cached emits null and leaves the cache as it is.
                    ICreateAlarm old = get(pAlarmID).toBlocking().first();
                    if (old == null) {
                        pSubscriber.onNext(null);
                        pSubscriber.onCompleted();
                    } else {
                        delete(old);
                        pSubscriber.onNext(old);
                        pSubscriber.onCompleted();
                    }
                }else {
                    try {
                        // For any other status the detail is refetched and added only when its
                        // sender is the current user; otherwise the stream completes without a
                        // value, and a DaoException ends it with onError.
                        AlarmBean newBean = getHttpService().getDetail(pAlarmID);
                        if (newBean.getSender() == BusinessConfig.getInstance().getUserID()) {
                            // make sure the cache is loaded before adding to it
                            getAllCreated().toBlocking().first();
                            ICreateAlarm other = DataConverter.genCreateAlarmObjectFromBean(newBean);
                            add(other);
                            pSubscriber.onNext(other);
                        }
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }
        });
    }

    /**
     * The cache check runs when this method is called, not on subscribe: a cached list is emitted
     * at once, and only an empty cache defers the server load until subscription.
     */
    private Observable<List<ICreateAlarm>> getAllCreated(){
        if (getAlarmCache().getAllCreatedList() != null){
            return Observable.just(getAlarmCache().getAllCreatedList());
        }else {
            return Observable.create(new Observable.OnSubscribe<List<ICreateAlarm>>() {
                @Override
                public void call(Subscriber<? super List<ICreateAlarm>> pSubscriber) {
                    try {
                        // A null result means a page failed; the error is emitted and the cache
                        // stays unset, so the next call tries the server again.
                        List<AlarmBean> beans = getAllCreateAlarmFromServer();
                        if (beans == null) {
                            pSubscriber.onError(new Exception("get Alarm data from server error"));
                        } else {
                            List<ICreateAlarm> runnings = DataConverter.getCreateAlarmListFromBean(beans);
                            // A null conversion is cached as an empty list so later calls stop
                            // hitting the server, but this subscriber still receives the
                            // converter's null.
                            if (runnings == null) {
                                getAlarmCache().setAllCreatedList(new ArrayList<ICreateAlarm>());
                            } else {
                                getAlarmCache().setAllCreatedList(runnings);
                            }
                            pSubscriber.onNext(runnings);
                            pSubscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        pSubscriber.onError(e);
                    }
                }
            });
        }
    }


    @Override
    public Boolean delete(ICreateAlarm pAlarm) {
        // Only null is rejected; any other alarm is handed to the cache and reported as true
        // whether or not it was there.
        if (pAlarm == null){
            return false;
        }

        getAlarmCache().delete(pAlarm);

        return true;
    }

    @Override
    public Boolean add(ICreateAlarm pAlarm) {
        // Alarms without an ID are refused, since get and the cache match alarms by ID.
        if (pAlarm == null || TextUtils.isEmpty(pAlarm.getAlarmID())){
            return false;
        }

        getAlarmCache().add(pAlarm);
        return true;
    }

    @Override
    public void clear() {
        getAlarmCache().clear();
    }

    /**
     * Looked up on every call, so the instance holds no list of its own and always sees the shared
     * cache for mBizCode.
     */
    private CreateAlarmCache getAlarmCache(){
        return CreateAlarmCacheManager.getInstance().getCache(mBizCode);
    }

    /**
     * Pages by offset until a page comes back shorter than the page size. With a page size of 20
     * and pages of 20, 20 and 5, the offsets are 0, 20 and 40, and the loop stops after 45 items
     * because 5 < 20.
     */
    private List<AlarmBean> getAllCreateAlarmFromServer() throws Exception {
        List<AlarmBean> tempList = new ArrayList<>();
        int nOffset = 0;
        AlarmBeanList resp;

        do {
            resp = getHttpService().getCreatedList(mBizCode, nOffset, BusinessConfig.PageSize);
            // A missing response or alarm list on any page throws away everything collected so far
            // and returns null, which getAllCreated reports as an error.
            if (resp == null || resp.getAlarms() == null) {
                tempList = null;
                break;
            } else if (resp.getAlarms().size() <= 0) {
                break;
            }
            tempList.addAll(resp.getAlarms());
            nOffset += resp.getAlarms().size();
        } while (resp.getAlarms().size() >= BusinessConfig.PageSize);
        return tempList;
    }
}
