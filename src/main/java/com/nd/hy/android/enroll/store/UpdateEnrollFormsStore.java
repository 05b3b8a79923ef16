/*
 * Submits changes to a user's enroll form. The store holds the user-enroll id, the form parameter
 * and the unit id, and network passes all three to the enroll API's update call. bind and query
 * return network's result, so each of the three methods leads to that same update call. saveToDisk
 * does nothing.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;

import rx.Observable;

public class UpdateEnrollFormsStore extends BaseEnrollStore<UserEnrollForm> {
    private String mUserEnrollId;
    private UserEnrollFormParam mUserEnrollFormParam;
    private String mUnitId;

    private UpdateEnrollFormsStore(String userEnrollId, UserEnrollFormParam userEnrollFormParam, String unitId) {
        mUserEnrollId = userEnrollId;
        mUserEnrollFormParam = userEnrollFormParam;
        mUnitId = unitId;
    }

    /**
     * The parameter object is stored by reference, not copied, so changes made to it between get
     * and network are what network passes on.
     */
    public static UpdateEnrollFormsStore get(String id, UserEnrollFormParam userEnrollFormParam, String unitId) {
        return new UpdateEnrollFormsStore(id, userEnrollFormParam, unitId);
    }

    @Override
    public Observable<UserEnrollForm> bind() {
        return network();
    }

    @Override
    public Observable<UserEnrollForm> query() {
        return network();
    }

    @Override
    public Observable<UserEnrollForm> network() {
        return getEnrollApi().updateEnrollFormsV2(mUserEnrollId, mUserEnrollFormParam, mUnitId);
    }

    @Override
    public void saveToDisk(UserEnrollForm data) {

    }
}
