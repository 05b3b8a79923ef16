/*
 * Talks to the exercise module through app-factory events keyed by event name. One synchronous
 * event asks it for a fragment, and the other is a fire-and-forget refresh of its top view. Both
 * send the course id, the unlearn tip and a can_start_exercise flag derived from that tip.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ExerciseUtil {
    /**
     * 通过事件获取练习模块提供的Fragment，未返回时为null
     */
    @SuppressWarnings("unchecked")
    public static Fragment getExerciseBtnFragment(Context context, String courseId, String unLearnTip) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("course_id", courseId);
        // can_start_exercise is true exactly when the tip is null or empty; any tip text sets it
        // false, and the tip is still sent either way.
        if (TextUtils.isEmpty(unLearnTip)) {
            mapScriptable.put("can_start_exercise", true);
        } else {
            mapScriptable.put("can_start_exercise", false);
        }
        mapScriptable.put("unlearn_tip", unLearnTip);
        // Blocks until the event returns its result array before the fragment is looked up.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, "com.nd.ele.exercise.GetSmartExerciseFragment", mapScriptable);
        // Only the first handler's result is used. An empty result array returns null.
        if (resultList != null && resultList.length > 0 && resultList[0].get("fragment_result") != null) {
            // The object under fragment_result must be a support Fragment, otherwise this cast
            // throws ClassCastException.
            return (Fragment) resultList[0].get("fragment_result");
        }
        return null;
    }

    /**
     * 通知练习模块刷新顶部视图
     */
    public static void refreshExerciseView(Context context, String courseId, String unLearnTip) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("course_id", courseId);
        if (TextUtils.isEmpty(unLearnTip)) {
            mapScriptable.put("can_start_exercise", true);
        } else {
            mapScriptable.put("can_start_exercise", false);
        }
        mapScriptable.put("unlearn_tip", unLearnTip);
        // The return value of triggerEvent is not read, so the caller gets no result back.
        AppFactory.instance().triggerEvent(context, "com.nd.ele.exercise.RefreshTopView", mapScriptable);
    }
}
