/*
 * Defines a component whose page and lifecycle hooks do nothing, plus a static init guarded by a
 * flag so its body runs once. ready() wraps that init in a deferred Observable, so init runs on an
 * I/O thread when subscribed and true is then emitted on the Android main thread. Callers
 * subscribe to ready() to know the component is prepared.
 */
package com.nd.hy.android.granuleplay;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleResGranulePlayComponent extends ComponentBase {
    private static final String TAG = "EleResGranulePlayComponent";
    private static boolean sHasInit = false;
    public static ComponentBase sComponent;

    @SuppressLint("LongLogTag")
    public static synchronized void init() {
        if (sHasInit) {
            return;
        }

        sHasInit = true;
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until each subscription, so building the Observable alone runs
        // nothing.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
