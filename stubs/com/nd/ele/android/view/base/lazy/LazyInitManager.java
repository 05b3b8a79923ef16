// Stand-in for the lazy-init registry of the maker's e-learning view library: a component hands in the
// observable that makes it ready (its deferred init) under its key; the registry keeps the latest one per key.
package com.nd.ele.android.view.base.lazy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public final class LazyInitManager {

    private static final Map<String, Observable<Boolean>> READY = new ConcurrentHashMap<>();

    private LazyInitManager() {
    }

    public static void putReadyObservable(String key, Observable<Boolean> ready) {
        READY.put(key, ready);
    }

    /** The ready observable of the key, or null when no component put one (a page then starts at once). */
    public static Observable<Boolean> getReadyObservable(String key) {
        return READY.get(key);
    }
}
