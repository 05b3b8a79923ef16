/*
 * Plugs the lecture module into the app's component framework. At start-up it reads the module's
 * two server URLs from component config and initializes the lecture SDK with them. It then
 * registers two events: one that builds a lecturers view for a course, and one for a language
 * change that calls reInit to initialize the SDK again. Page requests by name open the lecturer
 * list or the lecture detail screen.
 */
package nd.sdp.elearning.lecture;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.elearning.lecture.api.LectureSdkManager;
import nd.sdp.elearning.lecture.event.EventManager;
import nd.sdp.elearning.lecture.view.activity.LectureDetailActivity;
import nd.sdp.elearning.lecture.view.activity.LectureListActivity;
import nd.sdp.elearning.lecture.view.customview.LecturersView;

@Keep
public class LectureComponent extends ComponentBase {
    private static final String TAG = "LectureComponent";

    private static final String PAGE_LECTURE_TEST = "lectureTestPageV2";
    private static final String PAGE_LECTURE_DETAIL = "lectureHomepageV2";
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    private static final String EVENT_GET_LECTURER_LIST_VIEW = "onGetLectureListView2";
    private static final String EVENT_PARAM_COURSE_ID = "courseId";
    private static final String EVENT_PARAM_LECTURERS_COUNT = "lecturersCount";
    private static final String EVENT_PARAM_LECTURERS_VIEW = "lecturersView";
    private static final String EVENT_PARAM_COURSE_NAME = "courseName";

    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    public LectureComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Both URLs come from this component's config entry, and each gets a trailing slash when
        // it is present.
        LectureSdkManager.INSTANCE.initSdk(getServerUrl(getId(), LectureConstants.HOST_KEY),
                                            getServerUrl(getId(), LectureConstants.SONAR_HOST_KEY));
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers the lecturers-view event under the same method name, so it reaches
        // receiveEvent with that name. The language-change event is routed to the method "reInit".
        AppFactory.instance().registerEvent(getContext(), EVENT_GET_LECTURER_LIST_VIEW, getId(), EVENT_GET_LECTURER_LIST_VIEW, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "reInit", true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper activity = null;
        // Only the test page name gets a wrapper; for any other name this returns null.
        if (pageUri.getPageName().equals(PAGE_LECTURE_TEST)) {
            activity = new PageWrapper(LectureListActivity.class.getName(), pageUri);
        }
        if (null != activity) {
            activity.setParam(IS_FIRST_GRADE_PAGE, IS_FIRST_GRADE_PAGE);
        }
        return activity;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        if (pageName.equals(PAGE_LECTURE_TEST)) {
            Intent intent = new Intent(context, LectureListActivity.class);
            // NEW_TASK is set because the given context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (pageName.equals(PAGE_LECTURE_DETAIL)) {
            EventManager.INSTANCE.sendCustomEvent(context, "elearning_lectureManagement_lectureHomepage_enter");
            Intent intent = new Intent(context, LectureDetailActivity.class);
            // The lecture id is read from the page URI's params; if it is absent, the extra is
            // null.
            intent.putExtra("lectureId", params.get("lectureId"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable paramJson) {
        Logger.d(TAG, "receiveEvent: methodName:" + methodName);
        MapScriptable result = null;

        // The assignment inside the condition also sets result to paramJson. A null context, any
        // other method name or null params go to the superclass instead.
        if (null != context && EVENT_GET_LECTURER_LIST_VIEW.equals(methodName) && (result = paramJson) != null) {
            result = onGetLecturesViewEvent(context, result);
        } else {
            result = super.receiveEvent(context, methodName, paramJson);
        }

        return result;
    }

    /**
     * Builds or reuses a LecturersView for a course and returns a new map holding only that view.
     * If courseId is missing, the input map is returned unchanged.
     */
    public MapScriptable onGetLecturesViewEvent(Context context, MapScriptable paramJson) {
        Logger.d(TAG, "onGetLecturesViewEvent");
        Object courseIdObject = paramJson.get(EVENT_PARAM_COURSE_ID);
        if (courseIdObject == null) {
            return paramJson;
        }
        Object countObject = paramJson.get(EVENT_PARAM_LECTURERS_COUNT);
        View viewObject = (View) paramJson.get(EVENT_PARAM_LECTURERS_VIEW);

        String courseId = (String) courseIdObject;
        // Three lecturers by default. A count of "5" gives 5, while "abc" fails to parse and
        // leaves 3.
        int count = 3;
        if (null != countObject) {
            try {
                int inputCount = Integer.parseInt(countObject.toString());
                count = inputCount;
            } catch (Exception e) {

            }
        }
        LecturersView lecturersView = null;
        if (viewObject == null) {
            lecturersView = new LecturersView(context);
        } else {
            // A caller may pass an existing view to be reused, but it must be a LecturersView.
            lecturersView = (LecturersView) viewObject;
        }
        String courseName = (String) paramJson.get(EVENT_PARAM_COURSE_NAME);
        lecturersView.setCourseIdAndCount(courseId, count, courseName);
        paramJson = new MapScriptable();
        paramJson.put(EVENT_PARAM_LECTURERS_VIEW, lecturersView);
        return paramJson;
    }

    /**
     * Called by name through the language-change event registered in afterInit; it repeats the
     * onInit setup and passes the params through unchanged.
     */
    public MapScriptable reInit(Context context, MapScriptable param) {
        LectureSdkManager.INSTANCE.initSdk(getServerUrl(getId(), LectureConstants.HOST_KEY), getServerUrl(getId(), LectureConstants.SONAR_HOST_KEY));
        return param;
    }

    /**
     * Returns null when the id or key is empty, when there is no config manager or component
     * entry, or when the property is unset. A value such as "api/v2" comes back as "api/v2/".
     */
    private String getServerUrl(String componentId, String key) {
        String url = null;
        if (!TextUtils.isEmpty(componentId) && !TextUtils.isEmpty(key)) {
            IConfigManager cfgManager = AppFactory.instance().getConfigManager();
            if (cfgManager != null) {
                IConfigBean component = cfgManager.getServiceBean(componentId);
                if (component != null) {
                    url = component.getProperty(key, null);
                    if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                        url = url + "/";
                    }
                }
            }
        }
        return url;
    }
}
