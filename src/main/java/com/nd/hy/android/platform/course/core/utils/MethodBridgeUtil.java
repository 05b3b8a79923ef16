/*
 * Invokes handlers registered with MethodBridge under fixed string keys to refresh course info,
 * catalog and enrollment, or to read the catalog visibility flag. refreshAfterProgress skips a
 * non-forced refresh within 30 seconds of the last recorded one, and posts the combined
 * course-info and catalog refresh to the main thread after 2 seconds. The other methods call the
 * bridge directly on the caller's thread.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * 跨模块回调Bridge
 */
public class MethodBridgeUtil {

    /**
     * 请求刷新报名状态 和关闭报名入口
     */
    public static final String REFRESH_ENROLL_STATUS = "com.nd.hy.android.course.fragment.CourseInfoFragment.refreshEnrollStatus";

    /**
     * 请求刷新考试列表
     */
    public static final String REQUEST_REFRESH_EXAME_LIST = "com.nd.hy.android.course.fragment.CourseExamFragment.request";


    /**
     * 获取当前课程信息
     */
    public static final String GET_COURSE_INFO = "com.nd.hy.android.course.fragment.getCourseInfo";

    /**
     * 获取当前用例的appId
     */
    public static final String GET_APP_ID = "com.nd.hy.android.course.fragment.getAppId";


    /**
     * 获取当前视频资源
     */
    public static final String GET_VIDEO_RESOURCE = "com.nd.hy.android.course.fragment.getVideoResource";


    /**
     * 获取当前用例的VideoPlayer
     */
    public static final String GET_VIDEO_PLAYER = "com.nd.hy.android.course.fragment.getVideoPlayer";

    /**
     * 打开下一条视频
     */
    public static final String OPEN_NEXT_RESOURCE = "com.nd.hy.android.course.fragment.openNextResource";

    /**
     * 打开上一条视频
     */
    public static final String OPEN_LAST_RESOURCE = "com.nd.hy.android.course.fragment.openLastResource";

    /*****
     * 上次刷新时间
     */
    private static long lastRefreshTime;

    /**
     * 刷新目录和课程信息
     */
    public static void refreshAfterProgress(boolean force) {
        long currentTime = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call always passes. With a refresh recorded at
        // t=100s, a non-forced call at t=120s is skipped because 20000 ms is not over 30000, and
        // one at t=131s runs.
        if (force || currentTime - lastRefreshTime > 30 * 1000) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The time is recorded when the posted task runs on the main thread, but the
                    // value stored is the time of the call that scheduled it.
                    lastRefreshTime = currentTime;
                    MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
                    MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                }
            }, 2000L);
        }

    }

    public MethodBridgeUtil() {
    }

    /***
     * 请求第一次课程信息
     */
    public static void refreshCourseInfo() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
    }

    /***
     * 请求第一次 目录
     */
    public static void refreshCatalog() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    /***
     * 登录后请求
     */
    public static void refreshAfterLogin() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
    }


    /***
     * 后台配置 目录是否可见 有很多种标示，1是所有 7支持都有
     */
    public static int getCatalogVisibleFlag() {
        // 7 is handed to callSafe as the fallback value, and the Integer result is unboxed.
        return MethodBridge.<Integer>callSafe("com.nd.hy.android.platform.course.getCatalogVisibleFlag", 7).intValue();

    }


    public static void refreshEnroll() {
        // Asks for the enrollment status refresh and then the exam list reload, in that order.
        MethodBridge.call(REFRESH_ENROLL_STATUS);
        MethodBridge.call(REQUEST_REFRESH_EXAME_LIST);
    }
}
