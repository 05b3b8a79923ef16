/*
 * Gives a user's enroll voucher in a unit from the enroll gateway; unlike EnrollmentsStore, the
 * user id here is a long. Each get builds a new store, and bind, query and network all return
 * getEnrollGateway().getVouchers(unitId, userId). SaveToDisk does nothing.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;

import rx.Observable;

/**
 * A user's enroll voucher in a learning unit, with the user and the form.
 */
public class EnrollmentsVouchersStore extends BaseEnrollStore<UcUserEnrollVoucherVo> {
    private String mUnitId;
    /**
     * A numeric id, passed unchanged to getVouchers.
     */
    private long mUserId;

    private EnrollmentsVouchersStore(String unitId, long userId) {
        mUnitId = unitId;
        mUserId = userId;
    }

    public static EnrollmentsVouchersStore get(String unitId, long userId) {
        return new EnrollmentsVouchersStore(unitId, userId);
    }

    @Override
    public Observable<UcUserEnrollVoucherVo> bind() {
        return network();
    }

    @Override
    public Observable<UcUserEnrollVoucherVo> query() {
        return network();
    }

    @Override
    public Observable<UcUserEnrollVoucherVo> network() {
        return getEnrollGateway().getVouchers(mUnitId, mUserId);
    }

    @Override
    public void saveToDisk(UcUserEnrollVoucherVo data) {

    }
}
