package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the study task server (task_host); it holds only the calls the module makes.
 */
public interface TaskClientApi {

    /**
     * The user's tasks of a status (0 underway, 1 completed), a page from offset.
     */
    @GET("/v1/user/tasks")
    Observable<UserTaskResult> getTaskList(@Query("status") int status, @Query("offset") int offset, @Query("limit") int limit);
}
