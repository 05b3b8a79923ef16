/*
 * A received alarm that has already ended, whose one action is deletion. delete deletes the alarm
 * on the server, removes the local record, marks the bean Deleted and publishes the change. All of
 * this runs only when the returned Observable is subscribed, on the subscribing thread.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.domainModel.AlarmChangedNotifier;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 已结束的接收提醒
 *
 */
public class ReceiveFinishedAlarm extends BaseReceiveAlarm implements IRecvFinishedAlarm {
    public ReceiveFinishedAlarm(AlarmBean pData) {
        super(pData);
    }

    public ReceiveFinishedAlarm() {
        super();
    }

    @Override
    public Observable<Boolean> delete() {
        // The work runs on each subscription, so subscribing twice repeats the server call.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    // The server deletion runs first, so a server failure leaves the local record
                    // and status unchanged.
                    getHttpService().delete(getData().getAlarmID());
                    getStorageService().delete(ReceiveFinishedAlarm.this);
                    getData().setStatus(AlarmStatus.Deleted.getValue());
                    AlarmChangedNotifier.notifyAlarmChanged(ReceiveFinishedAlarm.this);
                    pSubscriber.onNext(true);
                    pSubscriber.onCompleted();
                }
                catch (DaoException pE) {
                    // A not-found reply counts as success: the local record is removed, but the
                    // status is not changed and no change notification is sent.
                    if (pE.getExtraErrorInfo() != null && pE.getExtraErrorInfo().getCode() != null &&
                            pE.getExtraErrorInfo().getCode().equalsIgnoreCase("REMIND/EVENT_NOT_FOUND")) {
                        getStorageService().delete(ReceiveFinishedAlarm.this);
                        pSubscriber.onNext(true);
                        pSubscriber.onCompleted();
                    }
                    else {
                        // Any other DAO failure is passed to the subscriber as an error.
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }
        });
    }
}
