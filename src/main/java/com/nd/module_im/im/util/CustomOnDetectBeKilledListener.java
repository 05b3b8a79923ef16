/*
 * Registered as an OnDetectBeKilledListener service; each detection result is pushed into a static
 * BehaviorSubject, so subscribers to getBeKillObservable receive the latest result at once and
 * every later one.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnDetectBeKilledListener;

import rx.Observable;
import rx.subjects.BehaviorSubject;

@Service(OnDetectBeKilledListener.class)
@Keep
public class CustomOnDetectBeKilledListener implements OnDetectBeKilledListener {

    /**
     * Shared static state: the subject replays only the last value and emits nothing before the
     * first detection.
     */
    public static BehaviorSubject<Boolean> sBooleanBehaviorSubject = BehaviorSubject.create();

    @Override
    public void onDetectBeKilled(boolean isBeKilled) {
        sBooleanBehaviorSubject.onNext(isBeKilled);
    }

    public static Observable<Boolean> getBeKillObservable() {
        return sBooleanBehaviorSubject.asObservable();
    }
}
