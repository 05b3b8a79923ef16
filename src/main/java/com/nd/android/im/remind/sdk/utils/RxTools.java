/*
 * Posts an action to the Android main thread through a one-item observable; the action receives
 * null, and any error it throws is printed rather than passed on.
 */
package com.nd.android.im.remind.sdk.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxTools {

    public static void runOnUiThread(Action1<Object> pAction1) {
        Observable.just(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pAction1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        pThrowable.printStackTrace();
                    }
                });
    }

}
