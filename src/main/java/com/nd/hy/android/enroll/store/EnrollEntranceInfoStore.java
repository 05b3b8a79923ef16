/*
 * Loads the enroll entrance info for one unit id. Each get call creates a fresh store. bind, query
 * and network all return the same gateway request, so nothing is cached, and saveToDisk is empty,
 * so this store keeps no result.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

import rx.Observable;

public class EnrollEntranceInfoStore extends BaseEnrollStore<EnrollEntranceInfo> {
    private String mUnitId;

    private EnrollEntranceInfoStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollEntranceInfoStore get(String unitId) {
        return new EnrollEntranceInfoStore(unitId);
    }

    @Override
    public Observable<EnrollEntranceInfo> bind() {
        return network();
    }

    @Override
    public Observable<EnrollEntranceInfo> query() {
        return network();
    }

    @Override
    public Observable<EnrollEntranceInfo> network() {
        return getEnrollGateway().getEnrollEntranceInfo(mUnitId);
    }

    @Override
    public void saveToDisk(EnrollEntranceInfo data) {

    }
}
