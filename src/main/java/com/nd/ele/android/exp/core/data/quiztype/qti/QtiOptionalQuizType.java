/*
 * Indeterminate-choice quiz type, identified by the INDETERMINATE key and played by the QTI player
 * inherited from its base.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 不定项选择题
 */
public class QtiOptionalQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.INDETERMINATE;
    }
}
