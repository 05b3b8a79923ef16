/*
 * Each get call builds a new store for one unit id, since the constructor is private. Bind and
 * query both return network(), which is getEnrollApi().actionEnroll for that id, and saveToDisk
 * does nothing with the result.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;

import rx.Observable;

/**
 * Enrolls the signed-in user in a learning unit (each subscription sends the enrollment).
 */
public class ActionEnrollStore extends BaseEnrollStore<UserEnroll> {
    private String mUnitId;

    private ActionEnrollStore(String unitId) {
        mUnitId = unitId;
    }

    public static ActionEnrollStore get(String unitId) {
        return new ActionEnrollStore(unitId);
    }

    @Override
    public Observable<UserEnroll> bind() {
        // Bind has no separate source: it returns network() unchanged.
        return network();
    }

    @Override
    public Observable<UserEnroll> query() {
        return network();
    }

    @Override
    public Observable<UserEnroll> network() {
        return getEnrollApi().actionEnroll(mUnitId);
    }

    @Override
    public void saveToDisk(UserEnroll data) {

    }
}
