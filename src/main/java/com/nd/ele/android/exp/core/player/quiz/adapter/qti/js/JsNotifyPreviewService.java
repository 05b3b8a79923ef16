/*
 * Receives the QTI player page's notifications during preview as the JavaScript object JsNotifyApi
 * and discards them. Answer changes, log messages and comment-audio requests have no effect, and a
 * finished quiz load is only logged with its position.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 通知js数据服务
 */
public class JsNotifyPreviewService implements JsNotifyApi {

    public static final String TAG = "JsNotifyPreviewService";

    private ProblemContext mProblemContext;

    /**
     * @param problemContext 题目上下文
     */
    public JsNotifyPreviewService(ProblemContext problemContext) {
        ExpLog.d(TAG, "JsNotifyPreviewService create");
        mProblemContext = problemContext;
    }

    @Override
    @JavascriptInterface
    public void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage, String extraSettings) {
        // The support, page-change and extra-settings arguments are ignored, and nothing is passed
        // on to mProblemContext.
        ExpLog.d("JsNotifyPreviewService#onLoadQuizFinish()", "position=" + position);
    }

    @Override
    @JavascriptInterface
    public void onUserAnswerChange(int position, String answerJson, boolean autoChangePage, boolean isValid) {
        // nothing
    }

    @Override
    @JavascriptInterface
    public void printLocalLog(String msg) {
        // nothing
    }

    @Override
    @JavascriptInterface
    public void startCommentAudio(String audioUrl) {
        // nothing
    }

    @Override
    @JavascriptInterface
    public void stopCommentAudio(String audioUrl) {
        // nothing
    }

}
