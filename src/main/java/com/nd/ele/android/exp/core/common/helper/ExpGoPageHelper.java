/*
 * Builds cmp page addresses for this component and for others, and opens them through the app
 * factory. Each to method joins a fixed component prefix, a page name and query values escaped by
 * encode. goResult instead adds session and answer time parameters to a result address the caller
 * supplies.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 易考的页面跳转：本组件与其他组件的 cmp 页面
 */
public class ExpGoPageHelper {

    private static final String TAG = "ExpGoPageHelper";
    private static final String FEEDBACK_CMP = "cmp://com.nd.sdp.component.elearning-feedback/";
    private static final String ORAL_CMP = "cmp://com.nd.sdp.component.oral-training/";
    private static final String PR_CMP = "cmp://com.nd.sdp.component.questiontraining/";
    private static final String MARK_CMP = "cmp://com.nd.sdp.component.elearning-mark/";

    /**
     * A null context or an empty address is logged and dropped rather than handed to the factory.
     */
    public static void goPage(Context context, String cmp) {
        if (context == null || TextUtils.isEmpty(cmp)) {
            ExpLog.e(TAG, "goPage: context or cmp is empty.");
            return;
        }
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 从给定的页面（而非应用）打开，返回时回到该页面
     */
    public static void goPageWithContext(Context context, String cmp) {
        // Behaves exactly like goPage, with the given context passed on unchanged.
        goPage(context, cmp);
    }

    /**
     * 交卷后打开结果页：结果页按最近一次作答时间取本次的成绩
     */
    public static void goResult(Context context, String resultCmp, UserPaperAnswer userPaperAnswer) {
        // With no result address, nothing opens and nothing is logged.
        if (TextUtils.isEmpty(resultCmp)) {
            return;
        }
        String cmp = resultCmp;
        if (userPaperAnswer != null) {
            // a result page reads the answer session (online_exam_score_result has none of its own)
            if (!Uri.parse(cmp).getQueryParameterNames().contains("session_id")) {
                cmp = appendParam(cmp, "session_id", userPaperAnswer.getSessionId());
            }
            cmp = appendParam(cmp, "user_latest_answer_time", userPaperAnswer.getFinialLatestAnswerTimeStr());
        }
        goPage(context, cmp);
    }

    public static void toFeedback(Context context, String questionId, String examName) {
        // Ids and names are percent-escaped, and a null one becomes an empty value such as
        // "question_id=".
        goPage(context, FEEDBACK_CMP + "feedback?question_id=" + encode(questionId) + "&exam_name=" + encode(examName));
    }

    public static void toAutoGradePage(Context context, String userPaperManualMarkId) {
        goPage(context, MARK_CMP + "auto_grade?user_paper_manual_mark_id=" + encode(userPaperManualMarkId));
    }

    public static void toAutonomousMarkTransferPage(Context context, String userExamSessionId, String examId, String userId) {
        goPage(context, MARK_CMP + "autonomous_mark?session_id=" + encode(userExamSessionId)
                + "&exam_id=" + encode(examId) + "&user_id=" + encode(userId));
    }

    public static void toOralResponse(Context context, String questionId, long serverTimeMillis) {
        // The server time is a long, so it is appended without escaping.
        goPage(context, ORAL_CMP + "response?question_id=" + encode(questionId) + "&server_time=" + serverTimeMillis);
    }

    public static void toOralAnalyse(Context context, String questionId) {
        goPage(context, ORAL_CMP + "analyse?question_id=" + encode(questionId));
    }

    public static void toPrResponse(Context context, String questionId, String questionPath, String refPath) {
        goPage(context, PR_CMP + "response?question_id=" + encode(questionId)
                + "&question_path=" + encode(questionPath) + "&ref_path=" + encode(refPath));
    }

    static String appendParam(String cmp, String key, String value) {
        return cmp + (cmp.contains("?") ? "&" : "?") + key + "=" + encode(value);
    }

    private static String encode(String value) {
        // Null maps to an empty string, so the text "null" never reaches the address.
        return value == null ? "" : Uri.encode(value);
    }
}
