/*
 * Builds the question-and-answer training adapter for PR_TRAINING; any other kind, null included,
 * gets null so the manager tries the next factory.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Builds the {@link PrQuizPlayerAdapter} for quizzes of type {@link QuizPlayerType#PR_TRAINING}.
 */
public class PrQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType type, Context context, ProblemContext problemContext,
                                          ExpCoreConfig expCoreConfig) {
        if (type != QuizPlayerType.PR_TRAINING) {
            return null;
        }
        // Each call creates a fresh adapter bound to the given context, problem context and
        // config.
        return new PrQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
