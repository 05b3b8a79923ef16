/*
 * Builds an AIEventParam for the question at a given position and posts it through AIManager, but
 * only when a ProblemContext is cached and that position is a response-type page. The objective
 * flag comes from the quiz's QuestionTypeInfo expansion and falls back to true when the quiz or
 * that expansion is absent.
 */
package com.nd.ele.android.exp.core.ai.util;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.ai.model.AIEventParam;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 不确定性事件模版参数填充工具类
 *
 */
public class AIUncertainUtil {

    public static void postEvent(int event, int curPosition) {
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        if (problemContext == null || !problemContext.isResponseType(curPosition)) {
            return;
        }
        Quiz quiz = problemContext.getQuiz(curPosition);
        boolean isOnGoing = true;

        if (null != quiz) {
            // The expansion is cast directly, so anything stored under this key must be a
            // QuestionTypeInfo or the cast throws ClassCastException.
            QuestionTypeInfo info = (QuestionTypeInfo) quiz.getSerialExpand("EXPAND_QT_INFO");
            if (null != info) {
                isOnGoing = info.isObjective();
            }
        }
        AIEventParam param = new AIEventParam();

        //若当前处于答题卡界面，此时is_objective置为true
        param.position = curPosition;
        param.isObjective = isOnGoing;
        AIManager.getInstance().postEvent(event, param);
    }

}
