/*
 * Implements OfflineCourseApi on top of BaseMockData, which receives the given Context.
 * addRoomUser and removeRoomUser take the course, room and user ids and return null without using
 * them.
 */
package com.nd.hy.android.lesson.data.mock;

import android.content.Context;

import com.nd.hy.android.lesson.data.client.OfflineCourseApi;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class MockOfflineCourseApi  extends BaseMockData implements OfflineCourseApi {


    public MockOfflineCourseApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Void> addRoomUser(String offlineCourseId, String roomId, List<Long> userId) {
        return null;
    }

    @Override
    public Observable<Void> removeRoomUser(String offlineCourseId, String roomId, List<Long> userId) {
        return null;
    }


}
