/*
 * Implements six client API interfaces in one class on top of BaseMockData, which receives the
 * Android Context when the object is built. Each method keeps the parameter list and Retrofit
 * annotations of the interface method it overrides. Each body ignores its arguments and answers
 * null in place of an Observable or model object. No method reads or writes instance state, so
 * calls may come in any order.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.CollectionList;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.LiveGatewayClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.TaskClientApi;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Because it implements ClientApi, ServiceClientApi, EnrollClientApi, CollectClientApi,
 * TaskClientApi and LiveGatewayClientApi at once, one instance can be handed to code expecting any
 * of those six APIs.
 */
public class MockClientApiLive extends BaseMockData implements ClientApi, ServiceClientApi, EnrollClientApi, CollectClientApi, TaskClientApi, LiveGatewayClientApi {

    private static final String BUSINESS_TYPE = "business_type";
    private static final String UNIT_TYPE = "unit_type";
    private static final String STATUS = "status";
    private static final String PAGE = "page";
    private static final String SIZE = "size";
    private static final String USER_ID = "user_id";
    private static final String GROUP_NAME = "group_name";

    /**
     * The context goes unchanged to BaseMockData; this class keeps no field of its own for it.
     */
    public MockClientApiLive(Context context) {
        super(context);
    }

    /**
     * Retrofit reads these parameter annotations only when it builds a proxy from an interface; on
     * a direct call to this class they have no effect.
     */
    @Override
    public Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("query_status") Integer status) {
        //Live-Api-TODO(获取学习列表)
        return null;
    }

    @Override
    public Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("exam_status") Integer exam_status) {
        //Live-Api-TODO(获取考试列表)
        return null;
    }

    /**
     * Unlike its neighbours, this method declares a plain EleMyQaCourseInfo result rather than an
     * Observable, so a caller gets the value synchronously rather than on subscription.
     */
    @Override
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no) {
        return null;
    }

    @Override
    public Observable<EleMyStudyData> getStudyData() {
        //Live-Api-TODO(获取学习数据)
        return null;
    }

    @Override
    public Observable<EleModuleSettings> getProjectSetting() {
        //Live-Api-TODO(获取模块开关设置)
        return null;
    }

    /**
     * Two cancleRegister overloads exist, with and without status, and Java picks between them by
     * argument count; MyStudyStore.requestCancleRegister has a matching wrapper for each.
     */
    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type, @Query("status") Integer status) {
        //Live-Api-TODO(取消报名)
        return null;
    }

    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type) {
        //Live-Api-TODO(取消报名)
        return null;
    }

    @Override
    public Observable<EleChannelSetting> getChannelSetting(@Query("type") String type) {
        //Live-Api-TODO(获取频道)
        return null;
    }

    /**
     * encodeValue = false tells Retrofit to put the key into the URL without encoding it; this has
     * no bearing on a direct call.
     */
    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key, @Query("custom_types") String custom_types, @Query("page_no") int page_no, @Query("page_size") int page_size) {
        //Live-Api-TODO(我的页面搜索)
        return null;
    }

    @Override
    public Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int queryStatus) {
        //Live-Api-TODO(获取继续学习列表)
        return null;
    }

    @Override
    public Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("status") int status) {
        //Live-Api-TODO(获取已报名直播列表)
        return null;
    }

    /**
     * cancelRegister, spelled differently from cancleRegister, takes only a unit id and is a
     * separate method, not a third overload.
     */
    @Override
    public Observable<String> cancelRegister(@Query("unit_id") String unitId) {
        //Live-Api-TODO(取消已报名直播)
        return null;
    }

    /**
     * This override carries no annotations. Its order is userId, status, groupName, businessType,
     * size, page, and PagerResultUserStudyUnitVoStore fills the groupName slot with a unit type.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyList(String userId, int status, String groupName, String businessType, int size, int page) {
        //Live-Api-TODO(获取个人学习列表)
        return null;
    }

    @Override
    public Observable<StudyStatisticsVo> getStudyStatistics(int platform) {
        //Live-Api-TODO(获取学习统计信息)
        return null;
    }

    /**
     * status and unitType are arrays, so one request can cover several states or unit types at
     * once.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path("user_id") String userId, @Query("status") int[] status, @Query("unit_type") String[] unitType, @Query("size") int size, @Query("page") int page) {
        //Live-Api-TODO(获取各个状态的个人学习列表)
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path("user_id") String userId, @Query("unit_type") String[] unitType, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        //Live-Api-TODO(获取各个考试状态的个人学习列表)
        return null;
    }

    @Override
    public Observable<PagerResultUserEnroll> getUserEnrollList(@Body UserEnrollQueryParam userEnrollQueryParam) {
        //Live-Api-TODO(获取报名列表)
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path("user_id") String userId, @Query("status") int[] status, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        //Live-Api-TODO(以group_name为key获取个人学习列表)
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path("user_id") String userId, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        //Live-Api-TODO(以group_name为key获取考试列表)
        return null;
    }

    @Override
    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(@Query("group_name") String groupName) {
        //Live-Api-TODO(获取各状态数目)
        return null;
    }

    /**
     * Here size comes before page; MyStudyStore.requestRequiredCourse reorders its own (page,
     * size) arguments to fit.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path("user_id") String userId, @Query("size") int size, @Query("page") int page, @Query("order") String order, @Query("status") String status) {
        //Live-Api-TODO(获取必修课程)
        return null;
    }

    @Override
    public Observable<CollectionList> getMyCollectionList(@Query("keyword") List<String> keyword, @Query("page") int page, @Query("size") int size) {
        //Live-Api-TODO(获取我的收藏)
        return null;
    }

    /**
     * MyStudyStore.requestTaskData passes its offset and limit into the pageNo and pageSize slots.
     */
    @Override
    public Observable<UserTaskResult> getTaskList(int status, int pageNo, int pageSize) {
        //Live-Api-TODO(获取任务列表)
        return null;
    }

    /**
     * Overloads the no-argument getProjectSetting above: this one takes a project id and yields a
     * list of SettingSwitch instead of one EleModuleSettings.
     */
    @Override
    public Observable<List<SettingSwitch>> getProjectSetting(String projectId) {
        //Live-Api-TODO(获取模块开关设置)
        return null;
    }

}
