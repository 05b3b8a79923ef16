package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.data.model.BizCmpParam;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.store.UcInfoStore;
import com.nd.hy.ele.android.search.util.CmpUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CmpLaunchUtil {

    /** 考试中心 */
    public static final String EXAM_CENTER = "cmp://com.nd.elearning.exam-center/";
    /** 考试中心空间 */
    public static final String SPACE_EXAM_CENTER = "com.nd.elearning.exam-center";
    /**
     * 练习
     */
    public static final String EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";
    /** E学币 */
    public static final String SPACE_COIN_CERTIFICATE = "com.nd.sdp.component.elearning-coin-certificate";
    /** elearning-share  云分享*/
    public static final String SPACE_SHARE = "com.nd.sdp.component.elearning-share";
    public static final String SPACE_EXAM = "com.nd.hy.e-exam";// 考试平台空间
    /** 以下 cmp 前缀由外部赋值 */
    public static String cmp_space_coin_certificate;
    public static String cmp_space_exam;
    /**
     * Read as the address prefix by cmpLaunchStandardExamPreparation; new StringBuilder(null)
     * throws NullPointerException, so it must be set before that call, and it must carry its own
     * trailing separator because the page name is appended directly after it.
     */
    public static String cmp_space_exam_center;
    /** 事件 ： 刷新课程目录信息 */
    public static final String COURSE_REFRESH_PLATFORM_CATALOG = "course_refresh_platform_catalog";
    /** 练习播放类型 */
    private static final int PLAY_TYPE = 1;
    /** 选项卡Title */
    public static final String TAB_TITLE = "tabTitle";
    /** tab 呼入事件 */
    public static final String EVENT_SWITCH_TAB_TO_CTF = "EVENT_SWITCH_TAB_TO_CTF";
    /** tab 呼出事件 */
    public static final String EVENT_SWITCH_TAB_TO_CATALOG = "EVENT_SWITCH_TAB_TO_CATALOG";
    /** 练习 呼出课程事件 */
    public static final String EVENT_REQUEST_NEW_CTF_CLASS = "EVENT_REQUEST_NEW_CTF_CLASS";
    /** 课程页tab */
    public static final String EVENT_REQUEST_NEW_BAR_CLASS = "ele_bar_request_class";
    /** 进入保存的上次播放课程 */
    private static String launchCourseId;
    /** 进入保存的上次播放练习Id */
    private static String launchExerciseId;
    /** 进入保存的上次播放的资源 */
    private static ResourceType launchResourceType;

    /** 考试播放是否存在事件 */
    public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

    /** elearning-coin-certificate : 使用E学币证书成功事件 */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";

    /** elearning-coin-certificate : 使用E学币证书失败事件 */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";

    /** elearning-coin-certificate : 使用E学币证书----结果接口错误信息 */
    public static final String KEY_USE_ERROR_THROW = "ele.coin.certificate.KEY_USE_ERROR_THROW";

    /** 使用E学币证书的内容信息 */
    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";

    /**
     * ---------------------------------------------练习 快速 呼入事件相关 start------------------------------------------
     */
    /** 提交成功事件 */
    public static final String ELE_EXP_CORE_SUBMIT_SUCCESS = "ele_exp_core_submit_success";

    public static final String EVENT_ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";

    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA = "CUSTOM_DATA";

    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID = "EXERCISE_ID";

    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";

    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";

    public static final String MEASURE_RESULT = "measure_result";

    public static final String EVENT_ON_EXERCISE_SUBMIT = "ele.measure.ON_EXERCISE_SUBMIT";

    // 保存答案记录
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA = "VIDEO_EXERCISE_ANSWER";

    /**
     * --------------------------------------------练习 快速 呼入事件相关 end-------------------------------------------
     */

    /**
     * --------------------------------------------notes 相关 呼出事件  start!-------------------------------------------
     */
    public static final String EVENT_ADD_NOTE_TOP_BIZ_VIEW_BUSINESS_COURSE = "add_note_top_biz_view_course2_biz_view";

    public static final String EVENT_EDIT_NOTE_BIZ_VIEW_BUSINESS_COURSE = "edit_note_top_biz_view_course2_biz_view";

    public static final String EVENT_ALL_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_note_biz_view_course2_biz_view";

    public static final String EVENT_ALL_COURSE_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "all_course_my_note_biz_view_course2_biz_view";

    public static final String EVENT_MY_NOTE_BIZ_VIEW_BUSINESS_COURSE = "my_note_biz_view_course2_biz_view";

    /**
     * --------------------------------------------notes 相关 呼出事件 end-------------------------------------------
     */

    public static final int DEFAULT_REPORT_INTERVAL = 30;

    public CmpLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 直播入口 */
    public static void cmpLaunchLivePlayer(Context ctx,
                                           String domian, String roomNumber, String roomId, String roomJoinPwd, String liveId, String courseId, String startTime,
                                           String endTime, String noteBizCmp,
                                           BizCmpParam bizCmpParam, NoteOtherData noteOtherData) {

        // Each value goes in as given; Gson turns a null bizCmpParam or noteOtherData into the
        // text null rather than leaving the key out, unlike cmpLaunchAddNote.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("domain", domian);
        params.put("room_number", roomNumber);
        params.put("room_join_pwd", roomJoinPwd);
        params.put("resource_id", liveId);
        params.put("room_id", roomId);
        params.put("type_id", courseId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", gson.toJson(bizCmpParam));
        params.put("note_biz_other_data", gson.toJson(noteOtherData));
        // The interval is sent as text, so the page receives "30".
        params.put("report_interval", String.valueOf(DEFAULT_REPORT_INTERVAL));
        // getUserName's network lookup runs off the main thread; the page opens once it answers.
        openWithUserName(ctx, params, "cmp://com.nd.sdp.component.ele-live/live_course");
    }

    /** 回放入口 */
    public static void cmpLaunchLiveRecordPlayer(Context ctx,
                                                 String domian, String roomNumber, String roomJoinPwd, String roomId, String liveId, String courseId, String noteBizCmp,
                                                 BizCmpParam bizCmpParam, NoteOtherData noteOtherData) {

        // Takes the same values as cmpLaunchLivePlayer without start and end times, but its
        // signature lists roomJoinPwd before roomId, the reverse of the live launcher, so
        // positional arguments must not be copied between the two calls unchanged.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("domain", domian);
        params.put("room_number", roomNumber);
        params.put("room_join_pwd", roomJoinPwd);
        params.put("resource_id", liveId);
        params.put("type_id", courseId);
        params.put("room_id", roomId);
        params.put("note_biz_cmp", noteBizCmp);
        params.put("note_biz_param", gson.toJson(bizCmpParam));
        params.put("note_biz_other_data", gson.toJson(noteOtherData));
        params.put("report_interval", String.valueOf(DEFAULT_REPORT_INTERVAL));
        // Opens record_course instead of live_course, after the same name lookup.
        openWithUserName(ctx, params, "cmp://com.nd.sdp.component.ele-live/record_course");
    }

    /**
     * Runs getUserName on an io thread, then opens the page with it as nick_name on the main
     * thread; when the lookup fails, no page opens.
     */
    private static void openWithUserName(final Context ctx, final Map<String, String> params, final String page) {
        // fromCallable routes any exception thrown by getUserName to the error handler below, so a
        // failed lookup ends without crashing the caller.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getUserName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String userName) {
                // nick_name is added to the same map the launcher built, so it is the last key put
                // before montageCmpParam builds the address; a null name is put as null.
                params.put("nick_name", userName);
                ELessonGoPageUtil.goPage(ctx, CmpUtils.montageCmpParam(page, params));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // no page opens without the user name
            }
        });
    }

    /**
     * Blocks its thread on UcInfoStore.network() until the first item arrives, so it must run off
     * the main thread as openWithUserName arranges; if the stream completes empty, first() throws
     * and the error reaches that handler. It takes the nickname; if that is empty and org info
     * exists, the real name; if that is also empty, the user id as text. Example: nickname "" and
     * real name "" with user id 42 give "42". A null entity gives "", and an empty nickname with
     * no org info is returned unchanged.
     */
    private static String getUserName() {
        String userName = "";
        UcInfoStore ucInfoStore = new UcInfoStore();
        CourseUserDisplayItem.UcUserDisplayEntity ucUserDisplayEntity =
                ucInfoStore.network().toBlocking().first();
        if (ucUserDisplayEntity != null) {
            userName = ucUserDisplayEntity.getNickName();
            if (TextUtils.isEmpty(userName) && ucUserDisplayEntity.getOrgExinfo() != null) {
                userName = ucUserDisplayEntity.getOrgExinfo().getRealName();
                if (TextUtils.isEmpty(userName)) {
                    userName = String.valueOf(ucUserDisplayEntity.getUserId());
                }
            }
        }
        return userName;
    }

    /**
     * U-Learning 进入 EXERCISE_COURSE 练习
     */
    public static void cmpLaunchExercisePlay(Context ctx, String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            StringBuilder cmpUriString = new StringBuilder(
                    EXAM_PLAYER);
            cmpUriString.append("exercise_play?")
                    .append("session_id=").append(sessionId)
                    .append("&play_type=").append(PLAY_TYPE);
            ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
            //刷新学习模式进入的课程内容
            EventBus.postEventSticky(COURSE_REFRESH_PLATFORM_CATALOG);
        }
    }

    /**
     * U-Learning 进入 练习 解析界面
     */
    public static void cmpLaunchExerciseAnalysis(Context ctx, String sessionId) {
        // Same guard as cmpLaunchExercisePlay but with no play_type and no refresh event; s1 gives
        // the exam-player prefix followed by evaluation_analyse?session_id=s1.
        if (!TextUtils.isEmpty(sessionId)) {
            StringBuilder cmpUriString = new StringBuilder(EXAM_PLAYER);
            cmpUriString.append("evaluation_analyse?")
                    .append("session_id=").append(sessionId);
            ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
        }
    }

    /**
     * C-Learning 进入 考试 准备界面
     */
    public static void cmpLaunchStandardExamPreparation(Context ctx, String examId) {
        StringBuilder cmpUriString = new StringBuilder(cmp_space_exam_center);
        cmpUriString.append("exam_preparation?").append("exam_id=").append(examId);
        ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
    }

    /**
     * U-Learning 进入 考试 准备界面
     */
    public static void cmpLaunchOnlineExamPreparation(Context ctx, String examId) {
        // No empty check here either: StringBuilder appends a null id as the text null. Id 5 gives
        // the exam-player prefix followed by online_exam?online_exam_id=5.
        StringBuilder cmpUriString = new StringBuilder(EXAM_PLAYER);
        cmpUriString.append("online_exam?").append("online_exam_id=").append(examId);
        ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
    }

    /**
     * U-Learning 进入 考试 准备界面
     */
    public static void cmpLaunchOfflineExamPreparation(Context ctx, String examId) {
        // Same form as the online launcher, using offline_exam and offline_exam_id.
        StringBuilder cmpUriString = new StringBuilder(EXAM_PLAYER);
        cmpUriString.append("offline_exam?").append("offline_exam_id=").append(examId);
        ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
    }

    /**
     * U-Learning 进入 PK 准备界面
     */
    public static void cmpLaunchPkPreparation(Context ctx, String pkId) {
        // Null or empty pk ids open nothing; p1 gives the exam-player prefix followed by
        // pk_prepare?pk_id=p1.
        if (!TextUtils.isEmpty(pkId)) {
            StringBuilder cmpUriString = new StringBuilder(EXAM_PLAYER);
            cmpUriString.append("pk_prepare?")
                    .append("pk_id=").append(pkId);
            ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
        }
    }

    /**
     * U-Learning 进入 领取证书 准备界面
     *
     * @param objectId   对象的id
     * @param objectType 对象的类型 (课程 ：course，  章节：chapter)
     * @param objectName 对象的名字
     */
    public static void cmpLaunchCoinCertificate(Context ctx, String objectId, String objectType, String objectName) {
        // The prefix is cmp_space_coin_certificate, which is assigned from outside; a null value
        // makes the StringBuilder constructor throw NullPointerException. Values are appended as
        // given: id 3, type chapter and name Intro give the prefix followed by
        // available?object_id=3&object_type=chapter&object_name=Intro.
        StringBuilder cmpUriString = new StringBuilder(cmp_space_coin_certificate);
        cmpUriString.append("available?")
                .append("object_id=").append(objectId)
                .append("&object_type=").append(objectType)
                .append("&object_name=").append(objectName);
        ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
    }

    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String OBJECT_ID = "object_id";
    public static final String OBJECT_TYPE_CHAPTER = "chapter";
    public static final String OBJECT_TYPE_COURSE = "course";
    public static final String LATEST_ANSWER_TIME = "latest_answer_time";

    public static final String IS_EXIST = "IS_EXIST";

    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";

    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    public static final String KEY_ELENROLL_IS_SHOW_BUY_BTN = "KEY_ELENROLL_IS_SHOW_BUY_BTN";
    public static final String FEEDBACK_RESOURCE_TYPE_VIDEO = "video";
    public static final String FEEDBACK_RESOURCE_TYPE_DOCUMENT = "document";
    public static final String FEEDBACK_RESOURCE_TYPE_COURS = "course";
    public static final String FEEDBACK_CODE_BUSINESS_COURSE_RESOURCE = "business_course_resource";
    public static final String FEEDBACK_CODE_BUSINESS_COURSE2 = "business_course2";

    /** 进入报名页面 */
    public static void cmpLaunchEnroll(Context ctx, String unitId) {
        StringBuilder cmpUriString = new StringBuilder("cmp://com.nd.sdp.component.elearn-enroll/enroll?");
        cmpUriString.append("&unit_id=").append(unitId);
        ELessonGoPageUtil.goPage(ctx, cmpUriString.toString());
    }

    /**
     * Packs the unit id and target hash code into a MapScriptable and fires
     * ELENROLL_ENROLL_REFRESH through triggerEvent.
     */
    public static void triggerRefreshEnroll(Context ctx, String unitId, int targetHashCode) {
        MapScriptable params = new MapScriptable();
        params.put(CmpLaunchUtil.KEY_ELENROLL_UNIT_ID, unitId);
        params.put(CmpLaunchUtil.KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        triggerEvent(ctx, ELENROLL_ENROLL_REFRESH, params);
    }

    /**
     * Like triggerRefreshEnroll, but fires ELENROLL_ADD_ENROLL_WHOLE and also passes the activity
     * object itself and the root view id under the container keys, so the receiving handler gets a
     * live reference to this FragmentActivity.
     */
    public static void triggerWholeEnroll(FragmentActivity ctx, String unitId, int targetHashCode, int rootViewId) {
        MapScriptable params = new MapScriptable();
        params.put(CmpLaunchUtil.KEY_ELENROLL_CONTAINER, ctx);
        params.put(CmpLaunchUtil.KEY_ELENROLL_UNIT_ID, unitId);
        params.put(CmpLaunchUtil.KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        params.put(KEY_ELENROLL_CONTAINER_ID, rootViewId);
        triggerEvent(ctx, ELENROLL_ADD_ENROLL_WHOLE, params);
    }

    /**
     * Sends an empty MapScriptable rather than null, so handlers reached through this overload get
     * a map.
     */
    public static void triggerEvent(Context ctx, String eventName) {
        MapScriptable params = new MapScriptable();
        triggerEvent(ctx, eventName, params);
    }

    /**
     * Each trigger helper in this class ends here; AppFactory.instance() delivers the named event
     * together with ctx and the map.
     */
    public static void triggerEvent(Context ctx, String eventName, MapScriptable params) {
        AppFactory.instance().triggerEvent(ctx, eventName, params);
    }

    /** 进入笔记发布页面 */
    public static void cmpLaunchAddNote(Context context, String targetId,
                                        String targetName, String bizView, String bizData, String bizUrl,
                                        String contextId, NoteOtherData noteOtherData) {
        // Unlike the live launchers, other_data is left out when noteOtherData is null instead of
        // being serialized; the other values, including nulls, are put as given and joined by
        // CmpUtils.montageCmpParam.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        //目标id；
        params.put("target_id", targetId);
        //目标名字；
        params.put("target_name", targetName);
        params.put("biz_view", bizView);
        params.put("biz_data", bizData);
        params.put("biz_url", bizUrl);
        //课程id
        params.put("context_id", contextId);
        if (noteOtherData != null) {
            params.put("other_data", gson.toJson(noteOtherData));
        }
        String paramaSrt = "cmp://com.nd.sdp.component.ele-note/add_note";
        paramaSrt = CmpUtils.montageCmpParam(paramaSrt, params);
        ELessonGoPageUtil.goPage(context, paramaSrt);
    }

    public static ResourceType getLaunchResourceType() {
        return launchResourceType;
    }

    public static String getLaunchCourseId() {
        return launchCourseId;
    }

    public static String getLaunchExerciseId() {
        return launchExerciseId;
    }

    public static void cmpLaunchContact(Context context, String courseId, String courseTitle) {
        StringBuilder cmpUrlSb = new StringBuilder("cmp://com.nd.sdp.component.e-exercise-course/index?");
        cmpUrlSb.append("course_id=").append(courseId).append("&course_title=").append(courseTitle);
        ELessonGoPageUtil.goPage(context, cmpUrlSb.toString());
    }

    public static void cmpLaunchRank(Context context, String courseId) {
        StringBuilder cmpUrlSb = new StringBuilder("react://com.nd.sdp.component.ele-rank/course?");
        cmpUrlSb.append("id=").append(courseId).append("&type=opencourse_2");
        ELessonGoPageUtil.goPage(context, cmpUrlSb.toString());
    }

    public static final String EVENT_REC_COURSE_LIST_HEIGHT = "event_rec_course_list_height";

    public static void viewVoucher(Context context, String unitId) {
        // When no user is logged in, nothing opens and nothing is reported; otherwise the current
        // user id from UCManagerUtil is sent along with the unit id.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", unitId);
            params.put("user_id", UCManagerUtil.getUserId());
            String paramaSrt = "cmp://com.nd.sdp.component.elearn-enroll/voucher";
            paramaSrt = CmpUtils.montageCmpParam(paramaSrt, params);
            ELessonGoPageUtil.goPage(context, paramaSrt);
        }
    }

    public static void scanningQr(Context context, String unitId) {
        // Same login guard as viewVoucher, but only the unit id is passed.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", unitId);
            String paramaSrt = "cmp://com.nd.sdp.component.elearn-enroll/scanning";
            paramaSrt = CmpUtils.montageCmpParam(paramaSrt, params);
            ELessonGoPageUtil.goPage(context, paramaSrt);
        }
    }

    public static final String EVENT_LESSON_OPEN_RESOURCE = "EVENT_LESSON_OPEN_RESOURCE";

    /** 录制播放进度 */
    public static final String RECORD_PROGRESS = "event_ele_record_progress";

    /**
     * 添加反馈页面
     */
    public static void toFeedback(Context context, String code, String resourceType, String resourceId, String resourceName) {
        // The JSON is built by string formatting from JSON-escaped arguments. The result is
        // URL encoded before it is placed in the address.
        String params = "{\"resource_type\":\"%1$s\",\"resource_id\":\"%2$s\",\"resource_name\":\"%3$s\"}";
        // Example: code c, type video, id 1 and name A"B. jsonEscape turns the name into A\"B, so
        // the data is {"resource_type":"video","resource_id":"1","resource_name":"A\"B"} before
        // Uri.encode percent-encodes it. The feedbackCode is joined into the address as given.
        ELessonGoPageUtil.goPage(context,
                "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode="
                        + code + "&data=" + Uri.encode(String.format(params, jsonEscape(resourceType),
                        jsonEscape(resourceId), jsonEscape(resourceName))));
    }

    /**
     * Gson encodes the string as a JSON string literal with its quotes, and the substring drops
     * the first and last characters, leaving only the escaped body. With Gson's default HTML
     * escaping, characters such as < come out as unicode escapes. A null input returns null, which
     * String.format then writes as the text null inside the quotes.
     */
    private static String jsonEscape(String value) {
        if (value == null) {
            return null;
        }
        String json = new Gson().toJson(value);
        return json.substring(1, json.length() - 1);
    }

    public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_CREATE_SESSION
            = "businesscourse_breakpoint_exercise_create_session";

    public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_RESULT
            = "businesscourse_breakpoint_exercise_result";

    public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_SESSION_RESULT
            = "businesscourse_breakpoint_exercise_session_result";

    public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_FINISH
            = "businesscourse_breakpoint_exercise_finish";

    public static final String LIVE_FINISH = "event_ele_live_finish";
    public static final String OPEN_QA = "event_ele_live_open_qa";

    public static void toBreakExercise(Context context, boolean passed) {
        // The boolean becomes the text true or false, as in passed=true.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/businesscourse_breakpoint_answer?passed=" + passed;
        ELessonGoPageUtil.goPage(context, url);
    }
}
