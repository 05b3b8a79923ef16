/*
 * A received alarm that is still active. finish completes it on the server, moves the stored
 * record to a finished copy, cancels its scheduled trigger and publishes the change. remindMeLater
 * reschedules the trigger for a later time, and finishOriginRemind completes the parent reminder
 * by its remind id. updateStoreCache is the shared step that replaces the stored running alarm
 * with a ReceiveFinishedAlarm holding the same bean.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.AlarmResult;
import com.nd.android.im.remind.sdk.domainModel.AlarmChangedNotifier;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 正在执行的接收提醒
 *
 */
public class ReceiveRunningAlarm extends BaseReceiveAlarm implements IRecvRunningAlarm {
    /**
     * Read and written only through getAlarmDuration and setAlarmDuration.
     */
    private int mAlarmDuration = 60; // 默认的轮询时长

    public ReceiveRunningAlarm() {
        super();
    }

    public ReceiveRunningAlarm(AlarmBean pData) {
        super(pData);
    }

    @Override
    public Observable<Boolean> finish() {
        // The status check runs at call time, not on subscription. An alarm not in the Created
        // state gets an error Observable, and no request is sent.
        if(!mData.getStatus().equals(AlarmStatus.Created.getValue())) {
            return Observable.error(new Exception("can not finish a not running alarm"));
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    AlarmResult result = getHttpService().finish(getData().getAlarmID());
                    // If the returned id does not end with this alarm's id, false is emitted and
                    // no state changes.
                    if(!result.getAlarmID().endsWith(getData().getAlarmID())) {
                        pSubscriber.onNext(false);
                        pSubscriber.onCompleted();
                    } else {
                        // The status is set before updateStoreCache so that the stored finished
                        // copy carries the Finished value.
                        mData.setStatus(AlarmStatus.Finished.getValue());
                        updateStoreCache();

                        // Unregistering cancels the scheduled trigger so that the finished alarm
                        // no longer fires.
                        AlarmEventFactory.INSTANCE.unregisterAlarm(BusinessConfig.getInstance().getContext(), ReceiveRunningAlarm.this);
                        AlarmChangedNotifier.notifyAlarmChanged(ReceiveRunningAlarm.this);
                        pSubscriber.onNext(true);
                        pSubscriber.onCompleted();
                    }
                }
                catch (DaoException pE) {
                    if (pE.getExtraErrorInfo() != null && pE.getExtraErrorInfo().getCode() != null) {

                        // The server already reports this alarm as finished. The local state is
                        // brought in line, but unlike the success path, the trigger is not
                        // unregistered and no notification is sent.
                        if(pE.getExtraErrorInfo().getCode().equalsIgnoreCase("REMIND/EVENT_HAS_FINISHED")) { // 已经完成了
                            mData.setStatus(AlarmStatus.Finished.getValue());
                            updateStoreCache();
                            pSubscriber.onNext(true);
                            pSubscriber.onCompleted();

                        } else if(pE.getExtraErrorInfo().getCode().equalsIgnoreCase("REMIND/EVENT_NOT_FOUND")) {
                            // For a not-found reply only the local record is dropped, and the
                            // status stays as it was.
                            getStorageService().delete(ReceiveRunningAlarm.this); // 删除缓存数据
                            pSubscriber.onNext(true);
                            pSubscriber.onCompleted();
                        } else {
                            pE.printStackTrace();
                            pSubscriber.onError(pE);
                        }
                    }
                    else {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }
        });

    }

    /**
     * 判断提醒是否过期
     * @return 是否过期
     */
    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() > getRemindTime().getTime() + BusinessConfig.Alarm_EXPIRE_DELAY;
    }

    @Override
    public Observable<Boolean> remindMeLater(final Context pContext, final int pDelaySecond) {
        // The trigger is cancelled as soon as the method is called, but it is only registered
        // again when the Observable is subscribed.
        AlarmEventFactory.INSTANCE.unregisterAlarm(pContext, this);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
        // The multiplication is done in int, so pDelaySecond must stay below 2147484 to stay in
        // range; e.g. 300 gives a remind time 300000 ms after now.
        long remindTime = System.currentTimeMillis() + pDelaySecond * 1000;
        // Receives an absolute timestamp in milliseconds, not a delay length. registerAlarm on the
        // next line then schedules the alarm from this value.
        setRemindDelay(remindTime);
                AlarmEventFactory.INSTANCE.registerAlarm(pContext, ReceiveRunningAlarm.this);
                pSubscriber.onNext(true);
                pSubscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> finishOriginRemind() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    // Finishes the whole parent reminder through the remind service, using the
                    // remind id, not the alarm id. The trigger is not unregistered and no
                    // notification is sent.
                    getRemindHttpService().finish(getData().getRemindID());
                    mData.setStatus(AlarmStatus.Finished.getValue());
                    updateStoreCache();
                    pSubscriber.onNext(true);
                    pSubscriber.onCompleted();
                }
                catch (DaoException pE) {
                   pE.printStackTrace();
                    pSubscriber.onError(pE);
                }
            }
        });
    }

    private void updateStoreCache() {
        // Removes the running entry before adding the finished copy. The copy shares the same bean
        // and keeps the current remind delay.
        getStorageService().delete(this);
        ReceiveFinishedAlarm finishedAlarm = new ReceiveFinishedAlarm(mData);
        finishedAlarm.setRemindDelay(getRemindDelay());
        getStorageService().add(finishedAlarm);
    }

    /**
     * 获取轮询时长
     * @return 轮询时长
     */
    public int getAlarmDuration() {
        return mAlarmDuration;
    }

    /**
     * 设置轮询时长
     * @param pAlarmDuration 轮询时长
     */
    public void setAlarmDuration(int pAlarmDuration) {
        mAlarmDuration = pAlarmDuration;
    }
}
