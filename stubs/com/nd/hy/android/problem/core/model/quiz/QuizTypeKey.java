// Stand-in for the problem-player SDK (com.nd.hy.android.problem): the kinds of quiz the player tells apart.
package com.nd.hy.android.problem.core.model.quiz;

public enum QuizTypeKey {
    UNKNOWN, SINGLE, MULTI, INDETERMINATE, JUDGE, BLANK, BRIEF, GROUP, SURVEY, MATRIXSCALE
}
