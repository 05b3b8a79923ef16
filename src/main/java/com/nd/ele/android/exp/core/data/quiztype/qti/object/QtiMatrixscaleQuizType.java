/*
 * Matrix scale quiz type, identified by the MATRIXSCALE key and played through the QTI player
 * inherited from its base.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti.object;

import com.nd.ele.android.exp.core.data.quiztype.qti.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 矩阵量表题
 */
public class QtiMatrixscaleQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MATRIXSCALE;
    }
}
