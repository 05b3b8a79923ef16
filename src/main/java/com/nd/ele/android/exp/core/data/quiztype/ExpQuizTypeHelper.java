/*
 * Decides whether a quiz at a given position accepts photo attachments. It checks the quiz's own
 * type first and then each sub-question's type for the BRIEF key. A null context, quiz or type
 * counts as no.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 题型判断
 */
public class ExpQuizTypeHelper {

    /**
     * 问答题（或含问答小题的复合题）可以附图作答
     */
    public static boolean isNeedAttachment(ProblemContext problemContext, int position) {
        Quiz quiz = problemContext == null ? null : problemContext.getQuiz(position);
        if (quiz == null) {
            return false;
        }
        if (isBrief(quiz.getQuizType())) {
            return true;
        }
        // A composite quiz qualifies as soon as one sub-question is brief; with zero sub-questions
        // the loop is skipped and the result is false.
        for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
            Quiz subQuiz = quiz.getSubQuestion(i);
            if (subQuiz != null && isBrief(subQuiz.getQuizType())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBrief(QuizType quizType) {
        return quizType != null && quizType.getTypeKey() == QuizTypeKey.BRIEF;
    }
}
