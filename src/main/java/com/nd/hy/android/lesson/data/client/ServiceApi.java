package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.lesson.data.model.BusinessCoursePluginConfig;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The business course service (service property business_course_service_host): a course's plug-in settings.
 */
public interface ServiceApi {

    @GET("/v1/business_courses/{course_id}/plugin_configs")
    Observable<BusinessCoursePluginConfig> getPluginConfigs(@Path("course_id") String courseId, @Query("type") int type);
}
