/*
 * Names MethodBridge keys for lesson fragments and plugins, and wraps the calls that ask course
 * info, catalog, knowledge-map, enrolment and exam-list handlers to refresh. Each wrapper calls
 * MethodBridge with a string key, so a call reaches a handler only if one is registered under the
 * same string. refreshAfterProgress is the only stateful method: a static timestamp limits
 * non-forced refreshes to one per 30 seconds.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class MethodBridgeUtil {
    /**
     * Keys are matched as full strings, so changing a value detaches it from any handler
     * registered under the old string.
     */
    public static final String METHODBRIDGE_CLOSE_SCREENINGS_ENROLL_FRAGMENT = "com.nd.hy.android.lesson.fragment.closeScreengsEnrollFragment";
    public static final String REQUEST_COURSE_INFO_AFTER_ENROLL = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData";
    public static final String REQUEST_REFRESH_EXAME_LIST="com.nd.hy.android.lesson.fragment.CourseExamFragment.request";
    /**
     * 获取课件的资源
     */
    public  static  final  String GET_VIDEO_RESOURCE = "com.nd.hy.android.lesson.fragment.getVideoResource";
    /**
     * 打开上一个资源
     */
    public static final String OPEN_LAST_RESOURCE = "com.nd.hy.android.lesson.fragment.openLastResource";
    /**
     * 打开下一个资源
     */
    public static final String OPEN_NEXT_RESOURCE = "com.nd.hy.android.lesson.fragment.openNextResource";

    public static final String GET_APP_ID = "com.nd.hy.android.lesson.fragment.getAppId";

    public static final String GET_COURSE_INFO = "com.nd.hy.android.lesson.fragment.getCourseInfo";

    public static final String GET_VIDEO_PLAYER = "com.nd.hy.android.lesson.fragment.getVideoPlayer";
    /**
     * 劫持答题结果
     */
    public static final String BREAK_POINT_EXERCISE_FINISH = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.exerciseFinish";
    /**
     * 创建session
     */
    public static final String BREAK_POINT_EXERCISE_CREATE_SESSION = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.createSession";

    /**
     * 上次刷新时间
     */
    private static long lastRefreshTime;

    /**
     * 刷新课程数据，非强制刷新时30秒内只刷新一次，避免同时发出多个同样的请求
     */
    public static void refreshAfterProgress(boolean isForceRefresh) {
        long currentTime = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call always passes. Example: a refresh at t =
        // 0 s blocks a non-forced call at 20 s, while a call at 31 s passes and restarts the
        // window; forced calls restart it as well.
        if (isForceRefresh || currentTime - lastRefreshTime > 30 * 1000) {
            lastRefreshTime = currentTime;
            // Refreshes course info, catalog and knowledge map together, using the same three keys
            // the single-purpose methods below call.
            com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestKnowledgeCatalog"); // 刷新知识地图

        }
    }

    /**
     * 刷新课程详情
     */
    public static void refreshCourseInfo() {
        com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
    }

    /**
     * 刷新课程目录
     */
    public static void refreshCatalog() {
        com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    /**
     * 刷新知识地图
     */
    public static void refreshKnowlege() {
        com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestKnowledgeCatalog");
    }

    /**
     * 登录后，刷新数据
     */
    public static void refreshAfterLogin() {
        com.nd.hy.android.commons.bridge.MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
    }

    /**
     * 获取目录，资料课件 tab是否隐藏
     * @return 可见标志位，默认 1|2|4
     */
    public static int getCatalogVisibleFlag(){
        // 1|2|4 is 7, all three flag bits set, passed to callSafe as the default value documented
        // above.
        return com.nd.hy.android.commons.bridge.MethodBridge.callSafe("com.nd.hy.android.platform.course.getCatalogVisibleFlag",1|2|4);
    }

    /**
     * 刷新报名数据
     */
    public static void refreshEnroll() {
        // Refreshes through the fragment-level enrolment and exam-list keys rather than the
        // platform course keys.
        com.nd.hy.android.commons.bridge.MethodBridge.call(REQUEST_COURSE_INFO_AFTER_ENROLL);
        com.nd.hy.android.commons.bridge.MethodBridge.call(REQUEST_REFRESH_EXAME_LIST);
    }

    /**
     * 劫持答题结束传递出去
     */
    public static void breakPointExerciseFinish(MapScriptable mapScriptable){
        // The map is passed to the call as its argument.
        com.nd.hy.android.commons.bridge.MethodBridge.call(BREAK_POINT_EXERCISE_FINISH,mapScriptable);
    }

    /**
     * 创建session
     */
    public static void createSession(){
        com.nd.hy.android.commons.bridge.MethodBridge.call(BREAK_POINT_EXERCISE_CREATE_SESSION);
    }
}
