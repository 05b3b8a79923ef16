/*
 * Declares Retrofit GET endpoints for the user's study data: a status count per group name, and
 * several paged study-unit lists keyed by user id and filtered by status, unit type, group name or
 * order. Retrofit builds the implementation at runtime from the annotations. It puts each @Path
 * value into the URL and adds each @Query value as a request parameter. Every method returns an
 * RxJava Observable of the parsed response body.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The string constants match query keys used in the annotations, such as page, size, order and
 * group_name. For the array parameters, Retrofit repeats the key once per element, so a status of
 * {1, 2} is sent as status=1&status=2. Two list methods are marked deprecated. The two
 * non-deprecated group-name list methods both call /v3/users/{user_id}/studies/group_name and
 * differ only in their query parameters.
 */
public interface ServiceClientApi {

    // 分页
    String PAGE = "page";

    // 页面大小
    String SIZE = "size";

    // 单元类型
    String UNIT_TYPE = "unit_type";
    // 分组类型
    String GROUP_NAME = "group_name";

    // 排序方式
    String ORDER = "order";

    // 用户id
    String USER_ID = "user_id";

    // 状态
    String STATUS = "status";

    /**
     * 个人分类统计信息
     * @return
     */
    @GET("/v3/mine/status_count")
    Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(@Query("group_name") String group_name);

    /**
     * 获取当前人指定分类的必修学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @GET("/v3/users/{user_id}/required_courses")
    public Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path("user_id") String userId,
                                                                    @Query("size") int size, @Query("page") int page, @Query("order")  String order,@Query("status") String status);


    /**
     * 获取当前人指定分类的必修(不包括考试)学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @Deprecated
    @GET("/v3/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path("user_id") String userId, @Query("status") int[] status,
                                                       @Query("unit_type") String[] unitType, @Query("size") int size,
                                                       @Query("page") int page);

    /**
     * 获取当前人(指定分类)的必修(不包括考试)学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @GET("/v3/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path("user_id") String userId, @Query("status") int[] type, @Query("group_name") String groupName,
                                                                  @Query("size") int size, @Query("page") int page);

    /**
     * 获取当前人指定分类的必修(只包括考试)学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @Deprecated
    @GET("/v2/users/{user_id}/studies")
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path("user_id") String userId, @Query("unit_type") String[] unitType, @Query("group_name") String groupName,
                                                                                 @Query("size") int size, @Query("page") int page);

    /**
     * 获取当前人(指定分类)的必修(只包括考试)学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @GET("/v3/users/{user_id}/studies/group_name")
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path("user_id") String userId, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page);

}
