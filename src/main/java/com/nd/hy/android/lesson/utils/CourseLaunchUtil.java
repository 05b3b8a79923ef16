package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.base.LazyLoad;
import com.nd.hy.android.lesson.core.event.SdpEvents;
import com.nd.hy.android.lesson.core.inject.CourseStudyComponent;
import com.nd.hy.android.lesson.core.inject.DaggerCourseStudyComponent;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.fragment.CourseChapterFragment;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch state and page routing of the business course component (ELessonComponent): its pages, its events, and the
 * lazy page delegates that wait for the component's deferred init.
 */
public class CourseLaunchUtil {

    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;

    /** Course study page's parameter: the course id. */
    public static final String PAGE_PARAM_COURSE_ID = "course_id";

    private static final String COURSE_STUDY_ACTIVITY = "com.nd.hy.android.lesson.core.views.CourseStudyActivity";
    private static final String STUDY_PARAM_COURSE_ID = "courseId";
    private static final String STUDY_PARAM_CONFIGURATION = "courseStudyConfiguration";
    private static final String STUDY_PARAM_TAB_ITEMS = "studyTabItems";
    private static final String EVENT_QA_IS_USER_CAN_REPLY = "business_course_new_isUserCanRepley";
    private static final String EVENT_CHANGE_BEFORE_ACTION = "change_before_action_event";
    private static final String EVENT_ENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";
    private static final String EVENT_REQUEST_NEW_NOTE_CLASS = "event_request_new_note_class";

    private static ComponentBase sComponent;
    private static ProtocolConstant.ENV_TYPE sEnvType;
    private static boolean sOnInit;
    private static String mBeforeActionSource;
    private static String mBeforeActionId;
    private static Boolean isVrLanLearn;

    /** Runs when a course page first waits for the component (LazyInitManager): keeps the component and its environment. */
    public static void onInit(Context context, ComponentBase component, boolean force) {
        if (sOnInit && !force) {
            return;
        }
        sComponent = component;
        // The study page's injection graph (its catalogue policy and the signed-in user's records).
        CourseStudyComponent.Instance.init(new DaggerCourseStudyComponent(null));
        // The download engine the study page's players and download buttons ask for a resource's download (the
        // first step of CourseStudyModule.initMore, which also registers the download handlers).
        DownloadManager.init(context, ServiceType.LOCAL);
        if (component != null) {
            sEnvType = component.getEnvironment();
        }
        sOnInit = true;
    }

    /** Registers the events the component answers. */
    public static void afterInit(Context context, ComponentBase component) {
        AppFactory.instance().registerEvent(context, EVENT_QA_IS_USER_CAN_REPLY, component.getId(), EVENT_QA_IS_USER_CAN_REPLY, true);
        AppFactory.instance().registerEvent(context, EVENT_CHANGE_BEFORE_ACTION, component.getId(), EVENT_CHANGE_BEFORE_ACTION, true);
        AppFactory.instance().registerEvent(context, EVENT_ENROLL_IS_SHOW_PAY_INFO, component.getId(), EVENT_ENROLL_IS_SHOW_PAY_INFO, true);
    }

    /**
     * The page to go back to after the course: its source and id come with the before-action event; whether a course
     * is paid for comes from the enrol component.
     */
    public static void receiveEvent(Context context, String methodName, MapScriptable param) {
        // from the enrol button of a course page (its hash code): the introduction shows the course's price
        if (EVENT_ENROLL_IS_SHOW_PAY_INFO.equals(methodName)) {
            EventBus.postEventSticky(SdpEvents.Name.EVENT_IS_SHOW_PAY_INFO, param);
        }
        if (EVENT_CHANGE_BEFORE_ACTION.equals(methodName) && param != null) {
            Object source = param.get("before_action_source");
            Object id = param.get("before_action_id");
            mBeforeActionSource = source == null ? null : source.toString();
            mBeforeActionId = id == null ? null : id.toString();
        }
    }

    public static void destroyinitECourse() {
        sOnInit = false;
        sComponent = null;
    }

    /** The pages course, offline_course and course_note open the course's study page; others are not served. */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        String pageName = pageUri.getPageName();
        if ("course".equals(pageName) || "offline_course".equals(pageName) || "course_note".equals(pageName)) {
            PageWrapper pageWrapper = new PageWrapper(COURSE_STUDY_ACTIVITY, pageUri);
            if (pageUri.getParam() != null) {
                pageWrapper.setParam(pageUri.getParam());
            }
            String courseId = pageUri.getParam() == null ? null : pageUri.getParam().get(PAGE_PARAM_COURSE_ID);
            pageWrapper.setParam(STUDY_PARAM_COURSE_ID, courseId);
            Intent intent = pageWrapper.getIntent(context);
            // The study page's settings and its tabs: the course introduction and its catalogue.
            intent.putExtra(STUDY_PARAM_CONFIGURATION, new CourseStudyConfiguration());
            List<StudyTabItem> tabItems = new ArrayList<>();
            tabItems.add(CourseInfoFragment.createTabItem(courseId));
            tabItems.add(CourseChapterFragment.createTabItem(courseId));
            // The note tab (type 4): the note component's course note list, its class as the component names it.
            MapScriptable[] note = AppFactory.instance().triggerEventSync(context, EVENT_REQUEST_NEW_NOTE_CLASS, new MapScriptable());
            if (note != null && note.length > 0 && note[0] != null) {
                try {
                    StudyTabItem noteTab = new StudyTabItem();
                    noteTab.setFragmentClazz((Class<? extends Fragment>) Class.forName((String) note[0].get("class_name")));
                    noteTab.setTitleResId(R.string.e_lesson_notes);
                    noteTab.setType(4);
                    tabItems.add(noteTab);
                } catch (ClassNotFoundException e) {
                    Log.w("CourseLaunchUtil", "note tab", e);
                }
            }
            intent.putExtra(STUDY_PARAM_TAB_ITEMS, Parcels.wrap(tabItems));
            pageWrapper.setIntent(intent);
            return pageWrapper;
        }
        return null;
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
        return "cmp://com.nd.sdp.component.elearning-businesscourse/course?" + PAGE_PARAM_COURSE_ID + "=" + courseId;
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
        return LazyLoad.getLazyActivityDelegate(context, callback);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object context, ICallback<Bundle> callback) {
        return LazyLoad.getLazyFragmentPageDelegate(context, callback);
    }

    public static ProtocolConstant.ENV_TYPE getEnvType() {
        return sEnvType;
    }
}
