/*
 * Each public method sends one Q&A usage event through triggerEvent. triggerEvent wraps the event
 * id, and any details, into a MapScriptable and hands it to AppFactory. Details are built by
 * values from key/value pairs. No state is shared between calls, and a failure never reaches the
 * caller: a null context returns early and any exception is logged.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * The Q&A pages' usage events, sent to the app's data analytics ("appfactory_data_analytics_event")
 * with the question, answer and search word they are about.
 */
public final class CloudAtlasUtil {

    private static final String TAG = CloudAtlasUtil.class.getSimpleName();

    private CloudAtlasUtil() {
    }

    /**
     * The table carries operate_name "onEvent" with the event id as operate_param; the detail map
     * is added only when it has an entry, so a null or empty map sends the bare event.
     */
    private static void triggerEvent(Context context, String eventId, Map<String, String> values) {
        if (context == null) {
            return;
        }
        try {
            MapScriptable table = new MapScriptable<>();
            table.put("operate_name", "onEvent");
            table.put("operate_param", eventId);
            if (values != null && !values.isEmpty()) {
                table.put("operate_param_map_value", values);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Reads the arguments as key, value pairs; a null value drops its key and an odd trailing key
     * is ignored. For example, values("question_id", "q1", "content", null) gives
     * {question_id=q1}, and values("question_id", null) gives an empty map, which triggerEvent
     * leaves out.
     */
    private static Map<String, String> values(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    public static void eventQuestionList(Context context) {
        triggerEvent(context, "ele_qa_question_list", null);
    }

    public static void eventAskQuestion(Context context) {
        triggerEvent(context, "ele_qa_ask_question", null);
    }

    public static void eventSaveQuestion(Context context) {
        triggerEvent(context, "ele_qa_save_question", null);
    }

    public static void eventCancelQuestion(Context context) {
        triggerEvent(context, "ele_qa_cancel_question", null);
    }

    public static void eventEditQuestion(Context context, String questionId) {
        triggerEvent(context, "ele_qa_edit_question", values("question_id", questionId));
    }

    public static void eventViewQuestion(Context context, String questionId) {
        triggerEvent(context, "ele_qa_view_question", values("question_id", questionId));
    }

    public static void eventFollowQuestion(Context context, String questionId) {
        triggerEvent(context, "ele_qa_follow_question", values("question_id", questionId));
    }

    public static void eventAnswer(Context context, String questionId, String content) {
        triggerEvent(context, "ele_qa_answer", values("question_id", questionId, "content", content));
    }

    public static void eventQuestionAnswerReply(Context context, String questionId, String answerId) {
        triggerEvent(context, "ele_qa_answer_reply", values("question_id", questionId, "answer_id", answerId));
    }

    public static void eventLike(Context context, String questionId, String answerId, boolean isLike) {
        // One method serves both directions: isLike picks the like or dislike event id, with the
        // same question and answer details.
        triggerEvent(context, isLike ? "ele_qa_like" : "ele_qa_dislike", values("question_id", questionId, "answer_id", answerId));
    }

    public static void eventSearch(Context context, String keyword) {
        triggerEvent(context, "ele_qa_search", values("keyword", keyword));
    }
}
