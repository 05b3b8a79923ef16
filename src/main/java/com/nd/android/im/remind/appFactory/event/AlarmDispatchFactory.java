/*
 * Publishes alarm changes from the reminder server to any subscribers through one shared subject.
 * clear() completes the current stream and replaces it with a new one.
 */
package com.nd.android.im.remind.appFactory.event;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells listeners which alarm the reminder server changed (after the lists took the change in).
 */
public final class AlarmDispatchFactory {
    private static final AlarmDispatchFactory sInstance = new AlarmDispatchFactory();

    private PublishSubject<DispatchAlarmChanged> mChanged = PublishSubject.create();

    private AlarmDispatchFactory() {
    }

    public static AlarmDispatchFactory getInstance() {
        return sInstance;
    }

    public void onAlarmChanged(String pAlarmID, DispatchAlarmChanged pChanged) {
        // A change is emitted only when both arguments are non-null; the id only gates the call
        // and is not emitted.
        if (pAlarmID != null && pChanged != null) {
            mChanged.onNext(pChanged);
        }
    }

    public Observable<DispatchAlarmChanged> getAlarmChangedObservable() {
        return mChanged.asObservable();
    }

    /**
     * Completing ends every current subscription; subscribers must call getAlarmChangedObservable
     * again to receive from the new subject.
     */
    public void clear() {
        mChanged.onCompleted();
        mChanged = PublishSubject.create();
    }
}
