/*
 * Runs an incremental sync of received alarms as an Rx Observable. On subscribe, sync() pages
 * through the server list from the stored last update time. It carries each alarm's stored remind
 * delay over and hands the batch to the alarm store. It then advances the stored time to the
 * largest update time seen.
 */
package com.nd.android.im.remind.sdk.basicService;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBeanList;
import com.nd.android.im.remind.sdk.basicService.utils.DataConverter;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Brings the received alarms of the signed-in user up to date: asks the reminder server for the
 * alarms changed since the last sync (page by page), puts them into the alarm store (deleted ones
 * leave it) and remembers the newest update time. Emits the changed alarms.
 */
public final class AlarmSynchronizer {
    private static final String TAG = "REMIND_BUSINESS";
    private static final AlarmSynchronizer sInstance = new AlarmSynchronizer();

    private AlarmSynchronizer() {
    }

    public static AlarmSynchronizer getInstance() {
        return sInstance;
    }

    public Observable<List<IReceiveAlarm>> syncData() {
        // The sync runs blocking on whatever thread the caller subscribes on.
        return Observable.create(new Observable.OnSubscribe<List<IReceiveAlarm>>() {
            @Override
            public void call(Subscriber<? super List<IReceiveAlarm>> pSubscriber) {
                try {
                    // Any exception from the HTTP, store or config calls is logged and delivered
                    // as onError.
                    List<IReceiveAlarm> changed = sync();
                    pSubscriber.onNext(changed);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    Log.e(TAG, "syncData failed: " + e.getMessage());
                    pSubscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronized so overlapping syncs cannot read the same last update time and fetch the same
     * range twice.
     */
    private synchronized List<IReceiveAlarm> sync() throws Exception {
        BusinessConfig config = BusinessConfig.getInstance();
        // lastUpdate stays fixed for every page request while newest tracks the largest update
        // time seen, so the query window doesn't shift during paging.
        long lastUpdate = config.getLastAlarmUpdateTime();
        long newest = lastUpdate;
        List<IReceiveAlarm> changed = new ArrayList<>();
        int offset = 0;
        AlarmBeanList page;
        do {
            page = RemindServiceFactory.getInstance().getAlarmHttpService()
                    .getReceivedList(offset, BusinessConfig.PageSize, lastUpdate);
            // A null or empty page ends paging.
            if (page == null || page.getAlarms() == null || page.getAlarms().isEmpty()) {
                break;
            }
            for (AlarmBean bean : page.getAlarms()) {
                BaseReceiveAlarm alarm = DataConverter.genAlarmFromBean(bean);
                IReceiveAlarm stored = RemindServiceFactory.getInstance().getAlarmStorageService()
                        .getByAlarmID(bean.getAlarmID());
                // Keeps the remind delay held locally for this alarm, which the fresh server data
                // would otherwise lose.
                if (stored != null) {
                    alarm.setRemindDelay(stored.getRemindDelay());
                }
                changed.add(alarm);
                newest = Math.max(newest, bean.getUpdateTime());
            }
            offset += page.getAlarms().size();
        } while (page.getAlarms().size() >= BusinessConfig.PageSize);

        // Runs even when nothing changed, in which case the store receives an empty list.
        RemindServiceFactory.getInstance().getAlarmStorageService().init(changed);
        // The stored time only moves forward, so an empty sync never resets it.
        if (newest > lastUpdate) {
            config.setLastAlarmUpdateTime(newest);
        }
        return changed;
    }

    public void clear() {
    }
}
