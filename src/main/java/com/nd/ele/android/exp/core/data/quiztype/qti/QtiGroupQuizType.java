/*
 * Quiz type for grouped questions: reports the GROUP type key and counts an answer as done unless
 * its result code is 0 or 17.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 分组题类型
 */
public class QtiGroupQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        return userAnswer.getResult() != 0
                && userAnswer.getResult() != 17;
    }
}
