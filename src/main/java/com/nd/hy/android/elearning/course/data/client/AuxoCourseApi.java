/*
 * Retrofit interface for the course session and quit endpoints. The string constants name the path
 * and query parameters, so the annotations and the URL templates use the same names.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.SessionVo;

import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AuxoCourseApi {

    /**
     * These values must match the placeholders in the URL templates exactly, or Retrofit cannot
     * fill in the path.
     */
    String USER_ID = "user_id";

    String BUSINESS_COURSE_ID = "business_course_id";

    String RESOURCE_TYPE = "resource_type";

    String TARGET_ID = "target_id";

    /**
     * 获取学习会话
     *
     * @param userId           用户Id
     * @param businessCourseId 商业课程ID
     * @param targetId         冗余数据源ID，没有值就传商业课程ID
     * @param resourceType     冗余数据源类型(0原始商业课程 >0冗余数据源)
     * @return rx.Observable<SessionVo>
     */
    @POST("/v2/users/{user_id}/business_courses/{business_course_id}/sessions")
    Observable<SessionVo> getSession(
            @Path(USER_ID) String userId,
            @Path(BUSINESS_COURSE_ID) String businessCourseId,
            @Query(TARGET_ID) String targetId,
            @Query(RESOURCE_TYPE) int resourceType
    );


    /**
     * userId is a long here, while getSession takes it as a String; both end up as text in the
     * path, and the response body is dropped as Void.
     */
    @DELETE("/v1/business_courses/{business_course_id}/users/{user_id}/quit")
    Observable<Void> quitLearning(@Path(BUSINESS_COURSE_ID) String courseId, @Path(USER_ID) long userId);
}
