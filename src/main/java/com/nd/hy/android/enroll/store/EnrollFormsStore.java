/*
 * Gives the enroll form of one unit. Get makes a new store for the unit id, and bind, query and
 * network all return getEnrollApi().enrollForms for that id. SaveToDisk does nothing with the
 * form.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollForm;

import rx.Observable;

/**
 * The enroll form of a learning unit, from the server.
 */
public class EnrollFormsStore extends BaseEnrollStore<EnrollForm> {
    /**
     * Set only in the constructor and never changed afterwards.
     */
    private String mUnitId;

    private EnrollFormsStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollFormsStore get(String unitId) {
        return new EnrollFormsStore(unitId);
    }

    @Override
    public Observable<EnrollForm> bind() {
        return network();
    }

    @Override
    public Observable<EnrollForm> query() {
        return network();
    }

    @Override
    public Observable<EnrollForm> network() {
        return getEnrollApi().enrollForms(mUnitId);
    }

    @Override
    public void saveToDisk(EnrollForm data) {

    }
}
