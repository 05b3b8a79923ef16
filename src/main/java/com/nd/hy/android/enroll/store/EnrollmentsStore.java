/*
 * Gives the list of enrollments for a unit and a user, both ids passed to get as strings. Bind,
 * query and network all return getEnrollApi().enrollments for the two ids, and saveToDisk does
 * nothing with the list.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;

import java.util.List;

import rx.Observable;

/**
 * A user's enrollments in a learning unit.
 */
public class EnrollmentsStore extends BaseEnrollStore<List<UserEnroll>> {
    private String mUnitId;
    private String mUserId;

    private EnrollmentsStore(String unitId, String userId) {
        mUnitId = unitId;
        mUserId = userId;
    }

    public static EnrollmentsStore get(String unitId, String userId) {
        return new EnrollmentsStore(unitId, userId);
    }

    @Override
    public Observable<List<UserEnroll>> bind() {
        return network();
    }

    @Override
    public Observable<List<UserEnroll>> query() {
        return network();
    }

    @Override
    public Observable<List<UserEnroll>> network() {
        // The argument order follows get: unit id first, then user id.
        return getEnrollApi().enrollments(mUnitId, mUserId);
    }

    @Override
    public void saveToDisk(List<UserEnroll> data) {

    }
}
