/*
 * True-or-false quiz type; the JUDGE key identifies it, and the inherited base routes it to the
 * QTI player.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti.object;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 判断题
 */
public class QtiJudgeQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.JUDGE;
    }
}
