// Stand-in for the lazy page delegate of fragments of the maker's e-learning view library: a hermes fragment page
// delegate whose afterCreate first waits for the ready observable of its component's key (LazyInitManager), when
// that component registered one; without a key or a registration the page starts at once.
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.FragmentRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;
import rx.functions.Action1;

public class LazyFragmentPageDelegate extends FragmentRxPageDelegate {

    private final String mKey;

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        this(host, callback, null);
    }

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback, String key) {
        super(host, callback);
        mKey = key;
    }

    @Override
    public void afterCreate(final Bundle savedInstanceState) {
        Observable<Boolean> ready = mKey == null ? null : LazyInitManager.getReadyObservable(mKey);
        if (ready == null) {
            super.afterCreate(savedInstanceState);
            return;
        }
        ready.compose(this.<Boolean>getTransformer()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isReady) {
                LazyFragmentPageDelegate.super.afterCreate(savedInstanceState);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LazyFragmentPageDelegate.super.afterCreate(savedInstanceState);
            }
        });
    }
}
