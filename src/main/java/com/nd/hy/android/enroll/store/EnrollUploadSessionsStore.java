/*
 * Holds no state, so get needs no arguments. Bind, query and network all return
 * getEnrollGateway().uploadSessions(), and saveToDisk does nothing.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollSessions;

import rx.Observable;

/**
 * An upload session for the pictures of an enroll form.
 */
public class EnrollUploadSessionsStore extends BaseEnrollStore<EnrollSessions> {

    private EnrollUploadSessionsStore() {
    }

    /**
     * Returns a new instance on every call, so no instance is shared.
     */
    public static EnrollUploadSessionsStore get() {
        return new EnrollUploadSessionsStore();
    }

    @Override
    public Observable<EnrollSessions> bind() {
        return network();
    }

    @Override
    public Observable<EnrollSessions> query() {
        return network();
    }

    @Override
    public Observable<EnrollSessions> network() {
        return getEnrollGateway().uploadSessions();
    }

    @Override
    public void saveToDisk(EnrollSessions data) {

    }
}
