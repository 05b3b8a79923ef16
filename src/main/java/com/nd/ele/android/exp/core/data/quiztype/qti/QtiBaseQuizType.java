/*
 * Base for QTI-format quiz types: a subclass that does not override getQuizPlayerType is played by
 * the QTI player and only supplies its own type key.
 */
package com.nd.ele.android.exp.core.data.quiztype.qti;

import com.nd.ele.android.exp.core.data.quiztype.QuizPlayerAdapterType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

/**
 * QTI 题型：由 QTI 播放器作答与解析
 */
public abstract class QtiBaseQuizType extends QuizType implements QuizPlayerAdapterType {

    @Override
    public QuizPlayerType getQuizPlayerType() {
        return QuizPlayerType.QTI;
    }
}
