/*
 * Voting quiz type, identified by the SURVEY key and played through the QTI player inherited from
 * its base.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti.object;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 投票题
 */
public class QtiSurveyQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.SURVEY;
    }
}
