/*
 * Connects the exercise module to the app factory. onInit hands over a lazy readiness observable
 * that sets up the server hosts once, then registers seven events under this component's id.
 * receiveEvent routes those events by name: it re-posts some on the internal EventBus, commits a
 * top fragment into the caller's container, or returns a fragment or fragment class name in a
 * MapScriptable. goPage maps page names in a PageUri to activities, passing them URL-decoded query
 * values, and getPage exposes only the "main" page.
 */
package com.nd.ele.exercise.sdp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.model.SmartResultParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.ele.exercise.view.ExerciseCatalogFragment;
import com.nd.ele.exercise.view.ExerciseKnowledgeFragment;
import com.nd.ele.exercise.view.ExerciseReportActivity;
import com.nd.ele.exercise.view.ExerciseResultActivity;
import com.nd.ele.exercise.view.ExerciseTopFragment;
import com.nd.ele.exercise.view.ExerciseTopWithoutBtnFragment;
import com.nd.ele.exercise.view.MainActivity;
import com.nd.ele.exercise.view.SmartExerciseBtnFragment;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleExerciseComponent extends ComponentBase {

    private static final String TAG = "EleExerciseComponent";

    @Override
    public void onInit() {
        // The observable is only stored here; init runs when something subscribes, on an io
        // thread, and the result is delivered on the main thread.
        LazyInitManager.putReadyObservable("ele_exercise", ready());
        registerEvent();
    }

    /**
     * Each registration uses the same string as both the event name and the method name, and
     * receiveEvent compares against that name. A new event needs both a registration here and a
     * branch there.
     */
    private void registerEvent() {
        String componentBaseId = getId();

        //目录滑动到某一位置
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION, componentBaseId,
                EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION, true);

        //添加筑基练习顶部UI（带开始练习按钮）
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW, componentBaseId,
                EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW, true);
        //添加练习顶部UI，不带开始练习按钮
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN, componentBaseId,
                EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN, true);

        //刷新上层的练习顶部UI
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_REFRESH_TOP_VIEW, componentBaseId,
                EventKeys.EVENT_REFRESH_TOP_VIEW, true);

        //获取练习目录的Fragment class name
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS, componentBaseId,
                EventKeys.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS, true);

        //获取筑基练习知识点考查的Fragment class name
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS, componentBaseId,
                EventKeys.EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS, true);

        //获取智能练习的Fragment object
        AppFactory.instance().registerEvent(getContext(), EventKeys.EVENT_GET_SMART_EXERCISE_FRAGMENT, componentBaseId,
                EventKeys.EVENT_GET_SMART_EXERCISE_FRAGMENT, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {

        // Stays null in the branches that do not return early, and is then replaced by the result
        // of the super call.
        MapScriptable mapScriptable = null;

        if (EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION.equalsIgnoreCase(methodName)) {

            // Parameters pass to EventBus subscribers unchanged; this branch then falls through to
            // the base class.
            EventBus.postEvent(EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION, params);

        } else if (EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW.equalsIgnoreCase(methodName)) {

            addExerciseTopView(params);

        } else if (EventKeys.EVENT_REFRESH_TOP_VIEW.equalsIgnoreCase(methodName)) {

            EventBus.postEvent(EventKeys.EVENT_REFRESH_TOP_VIEW, params);

        } else if (EventKeys.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS.equalsIgnoreCase(methodName)) {

            // Only the class name is returned, so the caller must create the catalog fragment
            // itself.
            mapScriptable = new MapScriptable();
            mapScriptable.put(EventKeys.PARAM_CLASS_NAME, ExerciseCatalogFragment.class.getName());
            return mapScriptable;

        } else if (EventKeys.EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS.equalsIgnoreCase(methodName)) {

            mapScriptable = new MapScriptable();
            mapScriptable.put(EventKeys.PARAM_CLASS_NAME, ExerciseKnowledgeFragment.class.getName());
            return mapScriptable;

        } else if (EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN.equalsIgnoreCase(methodName)) {
            addExerciseTopWithoutBtnView(params);

        } else if(EventKeys.EVENT_GET_SMART_EXERCISE_FRAGMENT.equalsIgnoreCase(methodName)){
            // Unlike the class-name events, this returns a live fragment instance under
            // PARAM_FRAGMENT_RESULT. An empty course id throws instead of returning null.
            Fragment fragment = getSmartExerciseFragment(params);
            mapScriptable = new MapScriptable();
            mapScriptable.put(EventKeys.PARAM_FRAGMENT_RESULT, fragment);
            return mapScriptable;

        }

        // Reached by the scroll, refresh and both add-top-view branches, and by any name not
        // matched above, so those callers get the base class result.
        mapScriptable = super.receiveEvent(context, methodName, params);

        return mapScriptable;
    }

    /**
     * Builds the smart exercise button fragment from course id, start flag and tip. The (boolean)
     * cast unboxes, so a null value under can_start_exercise throws NullPointerException before
     * the course id check runs.
     */
    private Fragment getSmartExerciseFragment(MapScriptable params){
        String courseId = (String) params.get(EventKeys.PARAM_COURSE_ID);
        boolean canStartExercise = (boolean)params.get(EventKeys.PARAM_CAN_START_EXERCISE);
        String unLearnTip = (String)params.get(EventKeys.PARAM_UNLEARN_TIP);
        // Runs after all parameters have been read, and throws IllegalArgumentException with no
        // message for a null or empty id.
        if (TextUtils.isEmpty(courseId)) {
            throw new IllegalArgumentException();
        }
        SmartExerciseBtnFragment btnFragment = SmartExerciseBtnFragment.newInstance(courseId, canStartExercise, unLearnTip);
        return btnFragment;
    }

    /**
     * Replaces whatever fragment is in the caller's container with a top fragment that has the
     * start button. containerId is unboxed from the map value the same way as the boolean flag.
     */
    private void addExerciseTopView(MapScriptable params) {
        String courseId = (String) params.get(EventKeys.PARAM_COURSE_ID);
        boolean canStartExercise = (boolean)params.get(EventKeys.PARAM_CAN_START_EXERCISE);
        String unLearnTip = (String)params.get(EventKeys.PARAM_UNLEARN_TIP);
        int containerId = (int)params.get(EventKeys.PARAM_TOP_VIEW_CONTAINER_ID);
        FragmentManager fragmentManager = (FragmentManager)params.get(EventKeys.PARAM_FRAGMENT_MANAGER);
        if (TextUtils.isEmpty(courseId)) {
            throw new IllegalArgumentException();
        }

        // A null FragmentManager adds nothing and raises no error. replace removes any fragment
        // already in containerId, and commit schedules the transaction rather than running it at
        // once.
        if (fragmentManager != null) {
            ExerciseTopFragment topFragment = ExerciseTopFragment.newInstance(courseId, canStartExercise, unLearnTip);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, topFragment);
            transaction.commit();
        }
    }

    /**
     * Same parameter reading and null handling as addExerciseTopView; only the fragment class
     * placed in the container differs.
     */
    private void addExerciseTopWithoutBtnView(MapScriptable params) {
        String courseId = (String) params.get(EventKeys.PARAM_COURSE_ID);
        boolean canStartExercise = (boolean)params.get(EventKeys.PARAM_CAN_START_EXERCISE);
        String unLearnTip = (String)params.get(EventKeys.PARAM_UNLEARN_TIP);
        int containerId = (int)params.get(EventKeys.PARAM_TOP_VIEW_CONTAINER_ID);
        FragmentManager fragmentManager = (FragmentManager)params.get(EventKeys.PARAM_FRAGMENT_MANAGER);
        if (TextUtils.isEmpty(courseId)) {
            throw new IllegalArgumentException();
        }
        if (fragmentManager != null) {
            ExerciseTopWithoutBtnFragment topFragment = ExerciseTopWithoutBtnFragment.newInstance(courseId, canStartExercise, unLearnTip);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, topFragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        String pageName = pageUri.getPageName();
        // A switch on a null page name throws NullPointerException; a name that matches no case
        // opens nothing.
        switch (pageName) {
            case "tag":
                // Four URL-decoded query values feed the builder for the tag-based exercise start
                // screen.
                StartExerciseParam param = new StartExerciseParam.Builder()
                        .setCourseId(pageUri.getParamHaveURLDecoder("course_id"))
                        .setTitle(pageUri.getParamHaveURLDecoder("title"))
                        .setTagType(pageUri.getParamHaveURLDecoder("tag_type"))
                        .setTagValue(pageUri.getParamHaveURLDecoder("tag_value"))
                        .build();
                StartExerciseActivity.startActivity(context, param);
                break;
            case "result":
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String latestTime = pageUri.getParamHaveURLDecoder("latest_time");
                String courseId = pageUri.getParamHaveURLDecoder("course_id");
                String tagType = pageUri.getParamHaveURLDecoder("tag_type");
                String tagValue = pageUri.getParamHaveURLDecoder("tag_value");
                // The constructor takes five strings by position, so their order here must match
                // its parameters.
                RequestResultParam resultParam = new RequestResultParam(sessionId, latestTime, courseId, tagType, tagValue);
                ExerciseResultActivity.startActivity(context, resultParam);
                break;
            case "index":
                String couseId1 = pageUri.getParamHaveURLDecoder("course_id");
                String couseTitle = pageUri.getParamHaveURLDecoder("course_title");
                ExerciseActivity.startActivity(context, couseId1, couseTitle);
                break;
            case "smart_result":
                // PARAM_COURSE_ID is "course_id", the same key that the other cases write as a
                // literal. latest_time is passed as the report date.
                String courseId2 = pageUri.getParamHaveURLDecoder(EventKeys.PARAM_COURSE_ID);
                String sessionId2 = pageUri.getParamHaveURLDecoder("session_id");
                String date = pageUri.getParamHaveURLDecoder("latest_time");
                SmartResultParam smartResultParam = new SmartResultParam(courseId2, sessionId2, date);
                ExerciseReportActivity.startActivity(context, smartResultParam);
                break;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        String pageName = pageUri.getPageName();
        // Only "main" resolves to a page; every other name returns null.
        if (pageName.equals("main")) {
            return new PageWrapper(MainActivity.class.getName(), pageUri);
        }
        return null;
    }

    /**
     * defer delays init until subscription, so each subscriber triggers a call to init, and the
     * hasInited guard makes the setup run once.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Static, so the guard holds for the whole process across all component instances.
     */
    private static boolean hasInited;

    public static void init() {
        if (!hasInited) {
            // The flag is set before the host lookups, so a later call skips setup even if those
            // lookups throw.
            hasInited = true;

            // Reads the "host" value from the exercise_gateway and exercise_api config entries and
            // passes them to EleExerciseConfig in that order: gateway first, then API host.
            String gateway = EleConfigPropertyUtils.getServerHost("exercise_gateway", "host");
            String host = EleConfigPropertyUtils.getServerHost("exercise_api", "host");

            EleExerciseConfig.init(gateway, host);
        }
    }
}
