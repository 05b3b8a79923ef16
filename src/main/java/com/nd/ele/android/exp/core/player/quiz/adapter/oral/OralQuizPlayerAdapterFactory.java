/*
 * Builds the spoken-English adapter for EN_ORAL and returns null for every other kind, so the
 * manager keeps looking.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Builds the {@link OralQuizPlayerAdapter} for quizzes of type {@link QuizPlayerType#EN_ORAL}.
 */
public class OralQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType type, Context context, ProblemContext problemContext,
                                          ExpCoreConfig expCoreConfig) {
        // A null type also fails this check and is declined.
        if (type != QuizPlayerType.EN_ORAL) {
            return null;
        }
        return new OralQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
