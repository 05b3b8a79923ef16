/*
 * Removes users, given as long ids, from one room of an offline course. get fixes the course id,
 * room id and user ids, and network passes them to removeRoomUser. With a Void result there is no
 * local data, so saveToDisk does nothing.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class OfflineCourseRemoveUserStore extends BaseCourseStore<Void> {
    private String mOfflineCourseId;
    private String mRoomId;
    /**
     * References the caller's list directly, so the caller should not change it before network
     * runs.
     */
    private List<Long> mUserIds;

    public static OfflineCourseRemoveUserStore get(String offlineCourseId
            , String roomId, List<Long> userIds) {
        return new OfflineCourseRemoveUserStore(offlineCourseId, roomId, userIds);
    }

    private OfflineCourseRemoveUserStore(String offlineCourseId, String roomId, List<Long> userIds) {
        mOfflineCourseId = offlineCourseId;
        mRoomId = roomId;
        mUserIds = userIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Void> bind() {
        return null;
    }

    @Override
    public Observable<Void> query() {
        return null;
    }

    @Override
    public Observable<Void> network() {
        // Mirrors the add-user store, calling removeRoomUser in place of addRoomUser.
        return this.getOfflineCourseApi().removeRoomUser(mOfflineCourseId, mRoomId, mUserIds);
    }

    @Override
    public void saveToDisk(Void data) {
    }
}
