/*
 * Fill-in-the-blank quiz type, identified by the BLANK key and played through the QTI player
 * inherited from its base.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti.subject;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 填空题
 */
public class QtiBlankQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }
}
