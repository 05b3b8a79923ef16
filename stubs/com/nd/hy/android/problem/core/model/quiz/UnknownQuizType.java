// Stand-in for the problem-player SDK (com.nd.hy.android.problem): a quiz of a type the player does not know.
package com.nd.hy.android.problem.core.model.quiz;

public class UnknownQuizType extends QuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }
}
