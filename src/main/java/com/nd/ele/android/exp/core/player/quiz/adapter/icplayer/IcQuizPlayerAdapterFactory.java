/*
 * Builds the interactive-courseware adapter when asked for IC and declines anything else, so the
 * manager tries the next factory.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.icplayer;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Builds the {@link IcQuizPlayerAdapter} for quizzes of type {@link QuizPlayerType#IC}.
 */
public class IcQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType type, Context context, ProblemContext problemContext,
                                          ExpCoreConfig expCoreConfig) {
        // Any other kind, including UNKNOWN and null, gets null.
        if (type != QuizPlayerType.IC) {
            return null;
        }
        return new IcQuizPlayerAdapter(context, problemContext, expCoreConfig);
    }
}
