package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The study server (eqa_mystudy_host): the courses of the signed-in user, page by page, that a
 * question can be asked in.
 */
public interface MyStudyClientApi {

    @GET("/v1/users/me/courses")
    Observable<CourseList> getMyCourses(@Query("page") int pageIndex, @Query("size") int pageSize);
}
