/*
 * Writes one log line per player event (entering, starting or continuing, viewing a question,
 * answering, opening the scantron, exiting) through ExpLog.iLocal under one tag. Each line starts
 * with event=<name>, followed by key=value pairs separated by "; ". The methods keep no state and
 * may be called in any order.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.common.utils.ExpLog;

/**
 * 作答过程的埋点：进入、开始/继续作答、看题、答题、看答题卡、退出
 */
public class ExamPlayerAnalyticsUtil {

    private static final String TAG = "ExamPlayerAnalytics";

    public static void view(String examId) {
        // A null id is concatenated as the text null and does not throw.
        ExpLog.iLocal(TAG, "event=view; examId=" + examId);
    }

    public static void startAssessment(String sessionId) {
        ExpLog.iLocal(TAG, "event=startAssessment; sessionId=" + sessionId);
    }

    public static void continueAssessment(String sessionId) {
        ExpLog.iLocal(TAG, "event=continueAssessment; sessionId=" + sessionId);
    }

    /**
     * @param isAnswer  1 已作答，0 未作答
     * @param isAnalyse 1 解析，0 作答
     */
    public static void questionView(String questionId, String sessionId, int isAnswer, int isAnalyse) {
        // Both int flags are written as the numbers passed in. Nothing checks that they are 0 or
        // 1.
        ExpLog.iLocal(TAG, "event=questionView; questionId=" + questionId + "; sessionId=" + sessionId
                + "; isAnswer=" + isAnswer + "; isAnalyse=" + isAnalyse);
    }

    public static void questionAnswer(String questionId, String sessionId, long time, String answer) {
        // The answer string goes into the line whole, so a long or multi-line answer makes a long
        // log line.
        ExpLog.iLocal(TAG, "event=questionAnswer; questionId=" + questionId + "; sessionId=" + sessionId
                + "; time=" + time + "; answer=" + answer);
    }

    public static void viewScantronView(String userPaperAnswerId) {
        ExpLog.iLocal(TAG, "event=viewScantron; userPaperAnswerId=" + userPaperAnswerId);
    }

    public static void exit(String sessionId) {
        ExpLog.iLocal(TAG, "event=exit; sessionId=" + sessionId);
    }
}
