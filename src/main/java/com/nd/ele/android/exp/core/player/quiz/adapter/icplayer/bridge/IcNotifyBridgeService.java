/*
 * Receives answer-change notifications from a web page through a JavaScript interface and records
 * them against the one quiz position fixed at construction. Each non-null notification gets or
 * creates that position's Answer in the shared ProblemContext, sets its result, writes it back and
 * posts a sticky bus event carrying the position.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.icplayer.bridge;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class IcNotifyBridgeService implements IcNotifyBridgeApi {

    private static final String TAG = "IcNotifyBridgeService";

    private ProblemContext mProblemContext;
    private int mPosition;

    public IcNotifyBridgeService(ProblemContext problemContext, int position) {
        mProblemContext = problemContext;
        mPosition = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserAnswerChange(String userAnswerJson) {//此处的userAnswerJson为webview直接传进来的结果
        ExpLog.d(TAG, "userAnswerJson=" + userAnswerJson);
        updateUserAnswer(mPosition, userAnswerJson);
    }

    private void updateUserAnswer(int position, String userAnswerJson) {
        // Only null is filtered; beyond logging, the JSON content is not read here, so any
        // non-null string marks the answer.
        if (userAnswerJson != null) {
            //webview 发来的json是直接使用的。没有进行处理，内容正确的情况下data不可能为null,因此如果为null则过滤
            Answer userAnswer = mProblemContext.getUserAnswerIfNullCreate(position);
            userAnswer.setResult(16);
            mProblemContext.updateAnswerByIndex(position, userAnswer);
            EventBus.postEventSticky("ele.exp.core.ON_IC_USER_ANSWER_CHANGE", position);
        }
    }

}
