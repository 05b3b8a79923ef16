/*
 * Gives the latest enrollment in one unit through the enroll gateway rather than the enroll API.
 * Get makes a new store per unit id, and bind, query and network all return
 * getEnrollGateway().latestEnrollments for that id. SaveToDisk ignores its argument.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;

import rx.Observable;

/**
 * The user's latest enrollment in a learning unit, from the gateway.
 */
public class EnrollLatestEnrollmentsStore extends BaseEnrollStore<UserEnroll> {
    private String mUnitId;

    private EnrollLatestEnrollmentsStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollLatestEnrollmentsStore get(String unitId) {
        return new EnrollLatestEnrollmentsStore(unitId);
    }

    @Override
    public Observable<UserEnroll> bind() {
        return network();
    }

    @Override
    public Observable<UserEnroll> query() {
        return network();
    }

    @Override
    public Observable<UserEnroll> network() {
        return getEnrollGateway().latestEnrollments(mUnitId);
    }

    @Override
    public void saveToDisk(UserEnroll data) {

    }
}
