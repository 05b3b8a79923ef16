package com.nd.hy.android.lesson.data.client;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The offline course server: users added to or removed from a room of an offline course.
 */
public interface OfflineCourseApi {

    @POST("/v1/offline_courses/{offline_course_id}/rooms/{room_id}/users")
    Observable<Void> addRoomUser(@Path("offline_course_id") String offlineCourseId, @Path("room_id") String roomId,
                                 @Body List<Long> userId);

    @POST("/v1/offline_courses/{offline_course_id}/rooms/{room_id}/users/actions/remove")
    Observable<Void> removeRoomUser(@Path("offline_course_id") String offlineCourseId, @Path("room_id") String roomId,
                                    @Body List<Long> userId);
}
