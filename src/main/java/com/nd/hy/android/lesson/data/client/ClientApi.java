/*
 * Declares the course service's HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables. Retrofit builds the implementation, and a request is sent when a returned
 * Observable is subscribed. The string constants name path placeholders and query keys and are
 * shared by the annotations, so each @Path name must match a braced segment of its own URL. The
 * endpoints cover business-course reads under /v1/business_courses, and course and resource reads
 * under /v1/courses with /v2 counterparts for videos, documents, VRs and URLs. They also cover
 * progress uploads posted per resource, offline-course reads, and exam-session creation and
 * scoring.
 */
package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.lesson.data.model.BreakExerciseParam;
import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BreakExerciseResultParam;
import com.nd.hy.android.lesson.data.model.BusinessCourseExam;
import com.nd.hy.android.lesson.data.model.BusinessCourseKnowledgeProgress;
import com.nd.hy.android.lesson.data.model.BusinessCourseLessonProgress;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.CourseActionRule;
import com.nd.hy.android.lesson.data.model.CourseCatalog;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo;
import com.nd.hy.android.lesson.data.model.CourseDoc;
import com.nd.hy.android.lesson.data.model.CourseDocTwoScreen;
import com.nd.hy.android.lesson.data.model.CourseExam;
import com.nd.hy.android.lesson.data.model.CourseInfo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceDetail;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo;
import com.nd.hy.android.lesson.data.model.CourseQuery;
import com.nd.hy.android.lesson.data.model.CourseQueryByIdItem;
import com.nd.hy.android.lesson.data.model.CourseResourceDetail;
import com.nd.hy.android.lesson.data.model.CourseUrl;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.data.model.CourseVR;
import com.nd.hy.android.lesson.data.model.CourseVideo;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.hy.android.lesson.data.model.LiveInfoVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.data.model.PanoramaResource;
import com.nd.hy.android.lesson.data.model.ProgressData;
import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.model.VideoExerciseInfo;
import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoQuestion;
import com.nd.hy.android.lesson.data.model.VideoQuestionAnswer;
import com.nd.hy.android.lesson.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Two names are overloaded: getLiveInfo takes an optional fourth knowledge_id query, and resources
 * picks the lesson-details or knowledge-details URL by argument count, since each method carries
 * its own annotation.
 */
public interface ClientApi {


    String BUSINESS_COURSE_ID = "business_course_id";

    /**
     * Shared by the business-course resource URLs: documents, activities, videos, video urls,
     * lives and evaluates.
     */
    String RESOURCE_ID = "resource_id";

    /**
     * Used with a List, so each element becomes its own course_ids pair in the query string, and
     * null elements are skipped.
     */
    String COURSE_IDS = "course_ids";

    /**
     * Several methods bind a parameter named businessCourseId to this key, including actionRules
     * under a business_courses URL; the value fills {course_id} whatever the Java name.
     */
    String COURSE_ID = "course_id";

    /**
     * Fills {video_id} in the v1 and v2 video, two_screen, video_exercise and question URLs.
     */
    String VIDEO_ID ="video_id";

    /**
     * Nested below {video_id}; only the question endpoints use it.
     */
    String WORD_ID ="word_id";

    String URL_ID = "url_id";

    String PANORAMA_ID="panorama_id";

    String VR_ID ="vr_id";

    /**
     * Serves both as a path key in the knowledge-details URL and as a query key in getLiveInfo and
     * getEvaluation.
     */
    String KNOWLEDGE_ID ="knowledge_id";

    /**
     * The value is document_id, so document URLs spell their segment {document_id}.
     */
    String DOC_ID="document_id";

    String EXERCISE_ID ="exercise_id";

    /**
     * Only hasUsableCoin puts a chapter id in its path.
     */
    String CHAPTER_ID ="chapter_id";

    /**
     * actionRules sends the action name under this query key alongside the course path.
     */
    String ACTION="action";

    /**
     * activities sends the resource type as an int under this key.
     */
    String RESOURCE_TYPE ="resource_type";

    /**
     * Like KNOWLEDGE_ID, used as a path key in the details URLs and as a query key elsewhere.
     */
    String LESSON_ID ="lesson_id";

    /**
     * Boolean query values like this one are sent as the text true or false.
     */
    String NEED_EXTRA_DATA="need_extra_data";

    /**
     * Bound to a boxed Long in activities; a null value leaves the key out of the URL entirely.
     */
    String TIMESTAMP ="timestamp";

    /**
     * getCourseVideo and getCourseNdrVideo write the same key as the literal need_progress.
     */
    String NEED_PROGRESS = "need_progress";

    /**
     * videoUrls sends the requested quality as an int.
     */
    String QUALITY ="quality";

    /**
     * OFFSET and LIMIT form the paging pair; queryCourse binds LIMIT to a parameter named count.
     */
    String OFFSET = "offset";

    String LIMIT ="limit";

    /**
     * videoUrls passes a List<Integer> here, so the key repeats once per non-null type.
     */
    String TYPES = "types";

    /**
     * videoUrls sends this as one String, URL-encoded like every query value.
     */
    String ENCRYPTIONS = "encryptions";


    /**
     * 获取课程下的文档
     * @param businessCourseId
     * @param resourceId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/documents/{resource_id}")
    Observable<DocumentInfoVo> documents(@Path(BUSINESS_COURSE_ID) String businessCourseId, @Path(RESOURCE_ID) String resourceId);

    /**
     * 批量获取课程
     * @param courseIds
     * @return
     */
    @GET("/v1/courses")
    Observable<List<CourseQueryByIdItem>> queryCourseById(@Query(COURSE_IDS) List<String> courseIds);

    /**
     * 查询课程
     * @param offset
     * @param count
     * @return
     */
    @GET("/v1/courses/search")
    Observable<CourseQuery> queryCourse(@Query(OFFSET)int offset, @Query(LIMIT)int count);

    /**
     *
     * 课程目录
     * @param businessCourseId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/catalogs")
    Observable<CourseCatalogVo> catalogs(@Path(BUSINESS_COURSE_ID) String businessCourseId);

    /**
     * 获取课程的版本更新信息
     * @param businessCourseId 课程业务ID
     * @param enroll_status_change 是否返回用户的该课程下的学习人员的变化情况
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}")
    Observable<CourseVo> businessCourses(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                         @Query("enroll_status_change") boolean enroll_status_change
                                         );

    /**
     * 视频的动作点
     * @param businessCourseId
     * @param action
     * @return
     */
    @GET("/v1/business_courses/{course_id}/action_rules")
    Observable<CourseActionRule> actionRules(@Path(COURSE_ID) String businessCourseId, @Query(ACTION) String action);

    /**
     * 获取课程有权限操作的课程相关的资源
     * @param businessCourseId
     * @param resourceId
     * @param type
     * @param lessonId
     * @param timestamp
     * @param needExtraData
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/resources/{resource_id}/activities")
    Observable<BusinessCourseStudyActivityVo> activities(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                                         @Path(RESOURCE_ID) String resourceId, @Query(RESOURCE_TYPE)int type,
                                                         @Query(LESSON_ID) String lessonId,
                                                         @Query(TIMESTAMP) Long timestamp,
                                                         @Query(NEED_EXTRA_DATA) boolean needExtraData);


    /**
     * 得到课程视频的信息
     * @param businessCourseId
     * @param resourceId
     * @param lessonId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/videos/{resource_id}")
    Observable<VideoInfoVo> videos(@Path(BUSINESS_COURSE_ID) String businessCourseId, @Path(RESOURCE_ID) String resourceId,
            @Query(LESSON_ID)String lessonId);



    /**
     * 分页获取课程学员信息列表
     * @param businessCourseId
     * @param offset
     * @param limit
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/users")
    Observable<PagerResultCourseUserVo> getCourseUsers(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                                             @Query(NEED_PROGRESS) boolean needProgress,
                                                             @Query(OFFSET) int offset, @Query(LIMIT) int limit);



    /**
     * 直播资源获取
     * @param businessCourseId
     * @param resourceId
     * @param lessonId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/lives/{resource_id}")
    Observable<LiveInfoVo> getLiveInfo(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                                             @Path(RESOURCE_ID) String resourceId,
                                                             @Query(LESSON_ID) String lessonId);


    /**
     * 直播资源获取
     * @param businessCourseId
     * @param resourceId
     * @param lessonId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/lives/{resource_id}")
    Observable<LiveInfoVo> getLiveInfo(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                       @Path(RESOURCE_ID) String resourceId,
                                       @Query(LESSON_ID) String lessonId,
                                       @Query(KNOWLEDGE_ID)String knowledgeId);


    /**
     * 获取当前登录用户所在的uc信息
     * @return
     */
    @GET("/current_users")
    Observable<CourseUserDisplayItem.UcUserDisplayEntity> getUcInfo();

    /**
     *  查询章节下是否有可用的币
     * @param courseId 课程ID
     * @param chapterId 章节ID
     * @return
     */
    @GET("/v1/courses/{course_id}/chapters/{chapter_id}/has_usable_coin")
    Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path(COURSE_ID)String courseId,@Path(CHAPTER_ID)String chapterId);



    /**
     *  获取视频的播放地址
     * @param businessCourseId
     * @param resourceId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/videos/{resource_id}/urls")
    Observable<List<VideoUrlVo>> videoUrls(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                           @Path(RESOURCE_ID) String resourceId,
                                           @Query(TYPES) List<Integer> types,
                                           @Query(QUALITY) int quality, @Query(ENCRYPTIONS) String encryptions);


    /**
     * 获取课程目录
     * @param businessCourseId 课程Id
     * @return
     */
    @GET("/v1/courses/{course_id}/catalog")
    Observable<CourseCatalog> getCourseCatalog(@Path(COURSE_ID) String businessCourseId);

    /**
     * 获取课程详情
     * @param businessCourseId 课程Id
     * @return
     */
    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(@Path(COURSE_ID) String businessCourseId);

    /**
     * 获取阶段考试
     * @param businessCourseId 课程Id
     * @return
     */
    @GET("/v1/courses/{course_id}/exams")
    Observable<CourseExam> getCourseExam(@Path(COURSE_ID) String businessCourseId,
                                         @Query(OFFSET) int offset, @Query(LIMIT) int limit );

    /**
     * 阶段测试
     * @param businessCourseId
     * @param offset
     * @param limit
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/exams")
    Observable<BusinessCourseExam> getBusinessCourseExam(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                                         @Query(OFFSET) int offset, @Query(LIMIT) int limit);

    /**
     * 获取评价
     * @param businessCourseId
     * @param resourceId
     * @param lessonId
     * @param knowledgeId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/evaluates/{resource_id}")
    Observable<Evaluation> getEvaluation(@Path(BUSINESS_COURSE_ID) String businessCourseId,
                                         @Path(RESOURCE_ID) String resourceId,
                                         @Query(LESSON_ID) String lessonId,
                                         @Query(KNOWLEDGE_ID) String knowledgeId);

    /**
     * v1 video details; getCourseNdrVideo below takes the same arguments and returns the same
     * type, differing only in the /v2 prefix.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseVideo(@Path(COURSE_ID) String courseId,
                                           @Path(VIDEO_ID) String videoId,
                                           @Query("need_progress") boolean needProgress);
    @GET("/v2/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseNdrVideo(@Path(COURSE_ID) String courseId,
                                           @Path(VIDEO_ID) String videoId,
                                           @Query("need_progress") boolean needProgress);


    /**
     * ProgressData is written as the request body by the adapter's converter, and the reply is
     * delivered as a String.
     */
    @POST("/v2/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadNdrVideoProgress(@Path(COURSE_ID) String courseId,
                                           @Path(VIDEO_ID) String videoId,
                                           @Body ProgressData progressData);

    /**
     * The argument named videoId fills {document_id}; needProgress adds need_progress to the
     * query.
     */
    @GET("/v2/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseNdrDoc(@Path(COURSE_ID) String courseId,
                                       @Path(DOC_ID) String videoId,
                                       @Query(NEED_PROGRESS) boolean needProgress);
    /**
     * v2 document progress, posting the same ProgressData body type as the video upload.
     */
    @POST("/v2/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadNdrDocProgress(@Path(COURSE_ID) String courseId,
                                        @Path(DOC_ID) String videoId,
                                        @Body ProgressData progressData);

    /**
     * No body: the course and exercise ids in the path alone identify what the progress post
     * refers to.
     */
    @POST("/v2/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadNdrExerciseProgress(@Path(COURSE_ID) String courseId,
                                         @Path(EXERCISE_ID) String videoId);

    /**
     * The argument named videoId fills {vr_id}; there is no query.
     */
    @GET("/v2/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseNdrVR(@Path(COURSE_ID) String courseId,
                                     @Path(VR_ID) String videoId);


    /**
     * The argument named videoId fills {url_id}.
     */
    @GET("/v2/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseNdrUrl(@Path(COURSE_ID) String courseId,
                                       @Path(URL_ID) String videoId);

    /**
     * Reads the two_screen sub-resource of one course video.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/two_screen")
    Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path(COURSE_ID) String courseId,
                                         @Path(VIDEO_ID) String videoId);
    /**
     * Reads the video_exercise sub-resource of one course video.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/video_exercise")
    Observable<VideoExerciseInfo> getVideoExercise(@Path(COURSE_ID) String courseId,
                                                  @Path(VIDEO_ID) String videoId);


    /**
     * The word id nests under the video id, and Retrofit rejects a null path value, so all three
     * ids must be present; the reply is a list.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/questions")
    Observable<List<VideoQuestion>> getVideoQuestion(@Path(COURSE_ID) String courseId,
                                                     @Path(VIDEO_ID) String videoId,
                                                     @Path(WORD_ID) String wordId);

    /**
     * Posts the whole answer list as one body to the same word path and returns a list of answer
     * statuses.
     */
    @POST("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/question_answer")
    Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path(COURSE_ID) String courseId,
                                                                          @Path(VIDEO_ID) String videoId,
                                                                          @Path(WORD_ID) String wordId,
                                                                          @Body List<VideoQuestionAnswer> videoQuestions);
    /**
     * v1 counterpart of uploadNdrVideoProgress with the same body type.
     */
    @POST("/v1/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadVideoProgress(@Path(COURSE_ID) String courseId,
                                       @Path(VIDEO_ID) String videoId,
                                       @Body ProgressData progressData);


    /**
     * Path only, no query: the course id and panorama id fully specify the request.
     */
    @GET("/v1/courses/{course_id}/panoramas/{panorama_id}")
    Observable<PanoramaResource> getPanoramaResource(@Path(COURSE_ID) String courseId, @Path(PANORAMA_ID) String panoramaId);

    /**
     * v1 counterpart of getCourseNdrVR; videoId again fills {vr_id}.
     */
    @GET("/v1/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseVR(@Path(COURSE_ID) String courseId,
                                     @Path(VR_ID) String videoId);

    /**
     * v1 counterpart of getCourseNdrUrl.
     */
    @GET("/v1/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseUrl(@Path(COURSE_ID) String courseId,
                                       @Path(URL_ID) String videoId);

    /**
     * v1 counterpart of getCourseNdrDoc with the same need_progress flag.
     */
    @GET("/v1/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseDoc(@Path(COURSE_ID) String courseId,
                                       @Path(DOC_ID) String videoId,
                                       @Query(NEED_PROGRESS) boolean needProgress);

    /**
     * Unlike the URL and exercise uploads below, VR and document progress carry a ProgressData
     * body.
     */
    @POST("/v1/courses/{course_id}/vrs/{vr_id}/progress")
    Observable<String> uploadVrProgress(@Path(COURSE_ID) String courseId,
                                           @Path(VR_ID) String videoId,
                                           @Body ProgressData progressData);
    /**
     * No body; the path ids alone identify the URL resource.
     */
    @POST("/v1/courses/{course_id}/urls/{url_id}/progress")
    Observable<String> uploadUrlProgress(@Path(COURSE_ID) String courseId,
                                         @Path(URL_ID) String videoId);

    @POST("/v1/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadDocProgress(@Path(COURSE_ID) String courseId,
                                         @Path(DOC_ID) String videoId,
                                         @Body ProgressData progressData);
    /**
     * v1 counterpart of uploadNdrExerciseProgress, also without a body.
     */
    @POST("/v1/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadExerciseProgress(@Path(COURSE_ID) String courseId,
                                             @Path(EXERCISE_ID) String videoId);
    /**
     * The placeholder offline_course_id is written as a literal here and in getOfflineRooms rather
     * than as a constant, so both places must change together.
     */
    @GET("/v1/offline_courses/{offline_course_id}")
    Observable<OfflineCourseInfo> getOfflineCourse(@Path("offline_course_id")String businessCourseId);

    /**
     * enable is sent as an extra boolean query key next to the OFFSET and LIMIT paging pair.
     */
    @GET("/v1/offline_courses/{offline_course_id}/rooms")
    Observable<OfflineCourseScreens> getOfflineRooms(@Path("offline_course_id") String businessCourseId,
                                                          @Query("enable") boolean enable,
                                                          @Query(OFFSET) int offset, @Query(LIMIT) int limit);

    /**
     * 获取课程下的所有知识点的学习进度
     * @param businessCourseId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/knowledge/progresses")
    Observable<List<BusinessCourseKnowledgeProgress>> getKnowledgeProgresses(@Path(BUSINESS_COURSE_ID) String businessCourseId);

    /**
     * 获取课程下所有课(lesson)的学习进度
     * @param businessCourseId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/lesson/progresses")
    Observable<List<BusinessCourseLessonProgress>> getLessonProgresses(@Path(BUSINESS_COURSE_ID) String businessCourseId);

    /**
     * Returns the knowledge list of a business course in one response, with no paging parameters.
     */
    @GET("/v1/business_courses/{business_course_id}/knowledges")
    Observable<List<CourseKnowledgeVo>> knowledges(@Path(BUSINESS_COURSE_ID) String businessCourseId);

    /**
     * A bodyless POST on the /v2 path; the course id is its only input.
     */
    @POST("/v2/courses/{course_id}/access")
    Observable<String> accessCourse(@Path(COURSE_ID) String courseId);

    /**
     * 获取知识的详情
     * @param businessCourseId
     * @param lessonId
     * @param knowledgeId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/lessons/{lesson_id}/knowledges/{knowledge_id}/details")
    Observable<CourseKnowledgeResourceDetail> resources(@Path(BUSINESS_COURSE_ID) String businessCourseId, @Path(LESSON_ID) String lessonId,
                                                        @Path(KNOWLEDGE_ID) String knowledgeId);
    /**
     * 课详情
     * @param businessCourseId
     * @param lessonId
     * @return
     */
    @GET("/v1/business_courses/{business_course_id}/lessons/{lesson_id}/details")
    Observable<CourseResourceDetail> resources(@Path(BUSINESS_COURSE_ID) String businessCourseId, @Path(LESSON_ID) String lessonId);

    /**
     * 创建课程后测答题会话
     * @param param
     * @return
     */
    @POST("/v1/user_exam_sessions")
    Observable<UserExamSession> createBreakExerciseSession(@Body BreakExerciseParam param);


    /**
     * 提交课程后测答案，返回答题结果
     * @param param
     * @return
     */
    @POST("/v1/user_exam_sessions_result")
    Observable<BreakExerciseResult> getBreakExerciseResult(@Body BreakExerciseResultParam param);

    /** The user quits studying the course (the course server's path, as the course component's API names it). */
    @DELETE("/v1/business_courses/{business_course_id}/users/{user_id}/quit")
    Observable<Void> quitLearning(@Path(BUSINESS_COURSE_ID) String courseId, @Path("user_id") long userId);

}
