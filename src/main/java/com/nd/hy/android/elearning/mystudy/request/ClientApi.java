package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 我的学习 api
 *
 */
public interface ClientApi {

    // 平台
    String PLATFORM = "platform";

    // 单元类型
    String UNIT_TYPE = "unit_type";

    // 业务类型
    String BUSINESS_TYPE = "business_type";

    // 分页
    String PAGE = "page";

    // 页面大小
    String SIZE = "size";

    // 用户id
    String USER_ID = "user_id";

    // 分组类型
    String GROUP_NAME = "group_name";

    // 状态
    String STATUS = "status";

    /**
     * 获取继续学习
     */
    @GET("/v3/mine/continue_studies")
    Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int query_status);

    /**
     * 获取我的学习数据
     *
     * @return
     */
    @GET("/v3/mine/studies/statistic")
    Observable<EleMyStudyData> getStudyData();

    /**
     * 获取已参加列表
     *
     * @param page_size
     * @param page_no
     * @param userStudyStatus
     * @return
     */
    @GET("/v3/mine/studies")
    Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("query_status") Integer userStudyStatus);

    /**
     * 获取已报名列表
     *
     * @param page_size
     * @param page_no
     * @return
     */
    @GET("/v3/mine/registrations")
    Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int page_size, @Query("page_no") int page_no, @Query("status") int status);


    /**
     * 获取可用考试列表
     *
     * @param page_size
     * @param page_no
     * @param studyStatus
     * @return
     */
    @GET("/v1/mine/exams")
    Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("exam_status") Integer studyStatus);

    /**
     * 获取配置信息
     *
     * @param type 类型
     * @return 对象
     */
    @GET("/v1/types")
    Observable<EleChannelSetting> getChannelSetting(@Query("type") String type);

    /**
     * 获取工程配置信息
     *
     * @return 实体
     */
    @GET("/v1/project")
    Observable<EleModuleSettings> getProjectSetting();

    /**
     * 获取我的资源搜索结果
     *
     * @param key
     * @param customTypes
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/v1/mine/resources/search")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key, @Query("custom_types") String customTypes, @Query("page_no") int pageNo, @Query("page_size") int pageSize);


    /**
     * 取消报名接口，删除报名的课程
     *
     * @param unit_id 课程id
     * @return 空
     */
    @DELETE("/v3/mine/registrations/{unit_id}")
    Observable<String> cancelRegister(@Path("unit_id") String unit_id);

    /**
     * 取消报名或删除学习记录
     *
     * @param object_id
     * @param type
     * @return
     */
    @DELETE("/v3/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type);

    /**
     * 取消报名或删除学习记录
     *
     * @param object_id
     * @param type
     * @param status
     * @return
     */
    @DELETE("/v3/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type,@Query("status") Integer status);

    /**
     * Sends platform as an int query parameter; the other getters in this interface that take
     * query values use the names declared as constants above.
     */
    @GET("/v3/mine/studies/statistics/show")
    Observable<StudyStatisticsVo> getStudyStatistics(@Query("platform") int platform);

    /**
     * 获取当前人通用的学习列表
     *
     * @param userId 人id
     * @return 结果
     */
    @POST("/v3/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyList(@Path("user_id") String userId, @Query("status") int status,
                                                            @Query("unit_type") String unitType, @Query("business_type") String businessType,
                                                            @Query("size") int size, @Query("page") int page);

    /**
     * 获取我的问答课程
     */
    /**
     * The project's resource types as a platform (e.g. "mobile") shows them.
     */
    @GET("/v1/resource_types")
    Observable<List<ResourceTypeVo>> getResourceType(@Query("platform") String platform);

    /**
     * The user's study units of one study plan (context), a page at a time.
     */
    @POST("/v3/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyListOfContext(@Path("user_id") String userId, @Query("context_id") String contextId,
                                                                     @Query("size") int size, @Query("page") int page);

    @GET("/v3/mine/studies/business_courses")
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no);

}
