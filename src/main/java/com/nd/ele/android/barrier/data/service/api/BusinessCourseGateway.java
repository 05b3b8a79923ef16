package com.nd.ele.android.barrier.data.service.api;

import com.nd.ele.android.barrier.data.model.Barrier;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The business course gateway: the barriers of a course, for the user's study progress.
 */
public interface BusinessCourseGateway {

    @GET("/v1/business_courses/{business_course_id}/level_games")
    Observable<List<Barrier>> getBarriers(@Path("business_course_id") String businessCourseId,
                                          @Query("user_study_progress") int userStudyProgress);
}
