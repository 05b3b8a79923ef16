/*
 * Broadcasts changed alarms to listeners through one static PublishSubject shared by the whole
 * process. A listener receives only the changes emitted after it subscribes, and they are
 * delivered on the Android main thread.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AlarmChangedNotifier {

    private static PublishSubject<IAlarm> mAlarmChangedSubject = PublishSubject.create();

    public static void notifyAlarmChanged(IAlarm pAlarm) {
        // A null alarm is dropped silently and never reaches subscribers.
        if (pAlarm != null) {
            // The class lock keeps onNext calls from different threads from running at the same
            // time on the subject.
            synchronized (AlarmChangedNotifier.class) {
                mAlarmChangedSubject.onNext(pAlarm);
            }
        }
    }

    public static Observable<IAlarm> getAlarmChangedObservable() {
        return mAlarmChangedSubject
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
