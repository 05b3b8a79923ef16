/*
 * Asks the enroll API to verify the voucher of one user enrollment in a unit and returns a
 * UserEnrollVoucherVo. get always constructs a new store with the two ids. bind and query simply
 * return network's Observable, and saveToDisk is a no-op, so nothing is kept between calls.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollVoucherVo;

import rx.Observable;

public class VerifyEnrollStore extends BaseEnrollStore<UserEnrollVoucherVo> {
    private String mUserEnrollId;
    private String mUnitId;

    private VerifyEnrollStore(String userEnrollId, String unitId) {
        mUserEnrollId = userEnrollId;
        mUnitId = unitId;
    }

    public static VerifyEnrollStore get(String userEnrollId, String unitId) {
        return new VerifyEnrollStore(userEnrollId, unitId);
    }

    @Override
    public Observable<UserEnrollVoucherVo> bind() {
        return network();
    }

    @Override
    public Observable<UserEnrollVoucherVo> query() {
        return network();
    }

    @Override
    public Observable<UserEnrollVoucherVo> network() {
        return getEnrollApi().verifyVoucherV2(mUserEnrollId, mUnitId);
    }

    @Override
    public void saveToDisk(UserEnrollVoucherVo data) {

    }
}
