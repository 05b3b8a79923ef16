/*
 * Embeds an exercise top view for exercise-type courses. Each onCourseUpdate caches the course
 * info and calls refreshView. refreshView reads "courseinfo_business_type", drops quick repeats of
 * the same info, and shows the plugin only for "exercise_course", hiding it for any other type. An
 * empty container gets the view added through an app event; a filled one is refreshed through
 * another event. Both events carry the course id, a can-start flag and the un-learn tip from
 * CourseEnrollUtil.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CourseExercisePlugin extends AbsCsPlugin {


    private FrameLayout mContainer;
    private TextView mTvHint;
    private PlatformCourseInfo mPlatformCourseInfo;
    /**
     * Time in ms of the last accepted refresh; it starts at 0, so the first refresh always passes.
     */
    private long mLastTime;
    /** The course info of the last refresh that went through. */
    private PlatformCourseInfo mLastCourseInfo;

    public CourseExercisePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.fragment);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo plugin) {
        super.onCourseUpdate(plugin);
        mPlatformCourseInfo = plugin;
        refreshView();
    }

    private void refreshView() {
        if (mPlatformCourseInfo != null) {
            // An update can arrive before onCreated has bound the views, so they are looked up
            // here on demand.
            if (mContainer == null) {
                initView();
            }
            ExtendData extendData = mPlatformCourseInfo.getExData();
            // Without a business type nothing changes, and the debounce state is not updated.
            if (extendData == null || !extendData.containsKey("courseinfo_business_type")) {
                return;
            }

            // 1 秒内的重复刷新忽略
            long time = System.currentTimeMillis();
            // A refresh with the same course info less than 1000 ms after the last accepted one is
            // dropped; newer course info always goes through.
            if(time - mLastTime < 1000 && mPlatformCourseInfo == mLastCourseInfo){
                return;
            }
            mLastTime = time;
            mLastCourseInfo = mPlatformCourseInfo;


            // The value must be a String for the cast to succeed before the switch.
            String businessType = (String) extendData.get("courseinfo_business_type");
            switch (businessType) {
                case "exercise_course"://练习课

                    show();

                    if (ComponentHelper.isExerciseCourseComponentExist()) {
                        // Children in the container mean the view was added earlier, so only a
                        // refresh is sent.
                        if (mContainer.getChildCount() > 0) {
                            refreshExerciseView(mPlatformCourseInfo);
                        } else {
                            addExerciseView(mPlatformCourseInfo);
                        }

                        mTvHint.setVisibility(View.GONE);
                    } else {
                        mTvHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "offline_course"://面授课
                case "teaching_course":
                case "live_course"://直播课
                // The listed types and any unknown type all hide the plugin.
                default:
                    hide();
                    break;
            }
        }
    }

    private void addExerciseView(PlatformCourseInfo platformCourseInfo) {
        Context context = getContext();
        // A FragmentActivity is required because its support FragmentManager is handed to the
        // receiver.
        if (context != null && context instanceof FragmentActivity
                && platformCourseInfo != null) {
            int statusCode = platformCourseInfo.getStatusCode();
            Boolean isAccessed = platformCourseInfo.getIsAccessed();
            String courseId = platformCourseInfo.getCourseId();
            MapScriptable param = new MapScriptable();
            param.put("course_id", courseId);
            String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode,false);
            // can_start_exercise is false exactly when a tip exists; unlearn_tip is put even when
            // null.
            if(unLearnTip != null){
                param.put("can_start_exercise", false);
            }else{
                param.put("can_start_exercise", true);
            }
            param.put("unlearn_tip",unLearnTip);
            param.put("fragment_manager", ((FragmentActivity)context).getSupportFragmentManager());
            // The container id tells the receiver where to place its view, together with the
            // fragment manager above.
            param.put("container_id", R.id.fragment);

            AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn", param);
        }

    }

    private void refreshExerciseView(PlatformCourseInfo platformCourseInfo){
        Context context = getContext();
        if (context != null ) {
            int statusCode = platformCourseInfo.getStatusCode();
            Boolean isAccessed = platformCourseInfo.getIsAccessed();
            String courseId = platformCourseInfo.getCourseId();
            MapScriptable param = new MapScriptable();
            param.put("course_id", courseId);
            String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode,false);
            if(unLearnTip != null){
                param.put("can_start_exercise", false);
            }else{
                param.put("can_start_exercise", true);
            }
            param.put("unlearn_tip",unLearnTip);

            // A refresh sends no fragment manager or container, since the view is already in
            // place.
            AppFactory.instance().triggerEvent(getContext(), "com.nd.ele.exercise.RefreshTopView", param);
        }
    }
}
