/*
 * Turns a JumpExerciseParam into a cmp URI for the exam-player component and navigates there
 * through AppFactory. getPlayerPage picks the page from the type and appends the encoded query
 * parameters.
 */
package com.nd.ele.exercise.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the exam player's page for an exercise session (component elearning-exam-player): it
 * answers the session and afterwards opens this component's result page.
 */
public class StartExerciseUtil {

    public static final String PLAYER_CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";

    public static void startExercise(Context context, JumpExerciseParam param) {
        // A null context or param is silently ignored.
        if (context == null || param == null) {
            return;
        }
        AppFactory.instance().goPage(context, getPlayerPage(param));
    }

    public static String getPlayerPage(JumpExerciseParam param) {
        String page;
        switch (param.getType()) {
            case JumpExerciseParam.TYPE_BRUSH:
                page = "exercise_course_brush";
                break;
            case JumpExerciseParam.TYPE_REFER:
                page = "exercise_course_refer";
                break;
            case JumpExerciseParam.TYPE_ANALYSE:
                page = "exercise_course_analyse";
                break;
            // TYPE_RESPONSE and any unrecognised type both open the response page.
            default:
                page = "exercise_course_response";
                break;
        }
        // For example, TYPE_BRUSH with session "s 1" and course "c1" gives PLAYER_CMP +
        // exercise_course_brush?session_id=s%201&course_id=c1.
        StringBuilder builder = new StringBuilder(PLAYER_CMP).append(page)
                .append("?session_id=").append(encode(param.getSessionId()))
                .append("&course_id=").append(encode(param.getCourseId()));
        // The tag parameters are added only as a pair, and only when the tag type is non-empty. A
        // null tag value then appears as an empty tag_value.
        if (!TextUtils.isEmpty(param.getTagType())) {
            builder.append("&tag_type=").append(encode(param.getTagType()))
                    .append("&tag_value=").append(encode(param.getTagValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        // Null becomes an empty string, so the key still appears with no value rather than the
        // text "null".
        return value == null ? "" : Uri.encode(value);
    }
}
