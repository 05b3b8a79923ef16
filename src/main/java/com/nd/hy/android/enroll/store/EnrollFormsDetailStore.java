/*
 * Fetches a user's enroll form detail for one user-enroll id and unit id through the enroll API.
 * Each get builds a new store holding both ids. bind and query only delegate to network, so every
 * call goes to the server, and saveToDisk stores nothing.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollFormDetail;

import rx.Observable;

public class EnrollFormsDetailStore extends BaseEnrollStore<UserEnrollFormDetail> {
    private String mUserEnrollId;
    private String mUnitId;

    private EnrollFormsDetailStore(String userEnrollId, String unitId) {
        mUserEnrollId = userEnrollId;
        mUnitId = unitId;
    }

    /**
     * The first argument is the user-enroll id and the second is the unit id, in the same order as
     * the constructor.
     */
    public static EnrollFormsDetailStore get(String id, String unitId) {
        return new EnrollFormsDetailStore(id, unitId);
    }

    @Override
    public Observable<UserEnrollFormDetail> bind() {
        return network();
    }

    @Override
    public Observable<UserEnrollFormDetail> query() {
        return network();
    }

    @Override
    public Observable<UserEnrollFormDetail> network() {
        return getEnrollApi().enrollFormsDetailV2(mUserEnrollId, mUnitId);
    }

    @Override
    public void saveToDisk(UserEnrollFormDetail data) {

    }
}
