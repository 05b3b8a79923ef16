// Stand-in for the problem-player SDK (com.nd.hy.android.problem): a quiz type decides when an answer is done and right.
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;

import java.io.Serializable;

public abstract class QuizType implements Serializable {

    public abstract QuizTypeKey getTypeKey();

    /**
     * @return the name shown for the type, by default its key
     */
    public String getTypeName() {
        return getTypeKey().name();
    }

    /**
     * An answer is done once it has any content.
     */
    public boolean isDone(Answer userAnswer) {
        return userAnswer != null && userAnswer.getContentTrimStr().length() > 0;
    }

    /**
     * An answer is right when its content equals the standard answer's; with no standard answer the result the
     * server judged is used.
     */
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        }
        if (standardAnswer == null) {
            return userAnswer.getResult() == Answer.RIGHT;
        }
        return standardAnswer.getContentTrimStr().equals(userAnswer.getContentTrimStr());
    }
}
