package com.nd.hy.android.enroll.store;

import rx.Observable;

/**
 * A source of the enroll module's data: bound (kept up to date), queried once, fetched from the network, saved.
 */
public interface BaseStore<T> {

    Observable<T> bind();

    Observable<T> query();

    Observable<T> network();

    void saveToDisk(T data);
}
