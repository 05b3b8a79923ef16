package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Launch state of the course component (CourseComponent): its events, the before-action page, and the lazy page
 * delegates that wait for the component's deferred init.
 */
public class CourseLaunchUtil {

    public static final String KEY_E_COURSE_CHANNEL_NAME = "ecourse";

    /** Course page's parameter: the course id. */
    public static final String PAGE_PARAM_COURSE_ID = "courseId";

    private static final String EVENT_QA_IS_USER_CAN_REPLY = "business_course_isUserCanRepley";
    private static final String EVENT_CHANGE_BEFORE_ACTION = "change_before_action_event";

    private static ComponentBase sComponent;
    private static ProtocolConstant.ENV_TYPE sEnvType;
    private static String mBeforeActionSource;
    private static String mBeforeActionId;
    private static Boolean isVrLanLearn;

    /** Runs when a course page first waits for the component (LazyInitManager): keeps the component and its environment. */
    public static void onInit(ComponentBase component) {
        sComponent = component;
        if (component != null) {
            sEnvType = component.getEnvironment();
        }
    }

    /** Registers the events the component answers. */
    public static void afterInit(Context context, ComponentBase component) {
        AppFactory.instance().registerEvent(context, EVENT_QA_IS_USER_CAN_REPLY, component.getId(), EVENT_QA_IS_USER_CAN_REPLY, true);
        AppFactory.instance().registerEvent(context, EVENT_CHANGE_BEFORE_ACTION, component.getId(), EVENT_CHANGE_BEFORE_ACTION, true);
    }

    /** The page to go back to after the course: its source and id come with the before-action event. */
    public static void receiveEvent(Context context, String methodName, MapScriptable param) {
        if (EVENT_CHANGE_BEFORE_ACTION.equals(methodName) && param != null) {
            Object source = param.get("before_action_source");
            Object id = param.get("before_action_id");
            mBeforeActionSource = source == null ? null : source.toString();
            mBeforeActionId = id == null ? null : id.toString();
        }
    }

    public static void destroyinitECourse() {
        sComponent = null;
    }

    /**
     * The course study page (ecourse?courseId=) is the business course's study page; the download list
     * (alldownloadlist) is a screen of the course platform whose classes the sources lack: not served.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        if (!"ecourse".equals(pageUri.getPageName())) {
            return null;
        }
        String courseId = pageUri.getParam() == null ? null : pageUri.getParam().get(PAGE_PARAM_COURSE_ID);
        return com.nd.hy.android.lesson.utils.CourseLaunchUtil.getPage(context,
                new PageUri(com.nd.hy.android.lesson.utils.CourseLaunchUtil.getCourseComponentUrl(courseId)), null);
    }

    public static void goPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri, sComponent);
        if (pageWrapper != null) {
            Intent intent = pageWrapper.getIntent(context);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void startCourseStudyActivity(Context context, String courseId) {
        AppFactory.instance().goPage(context, getCourseComponentUrl(courseId));
    }

    public static String getCourseComponentUrl(String courseId) {
        return "cmp://com.nd.sdp.component.elearning-course/ecourse?" + PAGE_PARAM_COURSE_ID + "=" + courseId;
    }

    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    /** Whether the app is the VR language-learning scene (component el-vr-language); looked up once. */
    public static boolean isVrLanLearn() {
        if (isVrLanLearn == null) {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            isVrLanLearn = componentBase != null && componentBase.getComponentConfigBean()
                    .getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
        }
        return isVrLanLearn;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object context, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(context, callback, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object context, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(context, callback, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static ProtocolConstant.ENV_TYPE getEnvType() {
        return sEnvType;
    }
}
