/*
 * Question-and-answer quiz type with the BRIEF key, which is the key the attachment check looks
 * for; played by the QTI player.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti.subject;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 问答题
 */
public class QtiBriefQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }
}
