/*
 * Builds the answering adapter for QTI only; QTI_PREVIEW and all other kinds get null, leaving
 * them to other factories such as the preview one.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Builds the {@link QtiQuizPlayerAdapter} for quizzes of type {@link QuizPlayerType#QTI}.
 */
public class QtiQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType type, Context context, ProblemContext problemContext,
                                          ExpCoreConfig expCoreConfig) {
        if (type != QuizPlayerType.QTI) {
            return null;
        }
        // Each call makes a new adapter for the given context, problem context and config.
        return new QtiQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
