/*
 * Base for interactive quiz types whose answer comes from an external component. The type key is
 * fixed to UNKNOWN, the display name is read from a string resource on each call, and subclasses
 * only choose the player.
 */
package com.nd.ele.android.exp.core.data.quiztype.interact;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.data.quiztype.QuizPlayerAdapterType;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 互动题型：由课件或训练组件作答，作答结果由服务端判定
 */
public abstract class InteractBaseQuizType extends QuizType implements QuizPlayerAdapterType {

    /**
     * String resource id given by the subclass constructor; it is turned into text on each
     * getTypeName call rather than stored as text.
     */
    private final int mTypeNameResId;

    protected InteractBaseQuizType(@StringRes int typeNameResId) {
        mTypeNameResId = typeNameResId;
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }

    @Override
    public String getTypeName() {
        return AppContextUtil.getString(mTypeNameResId);
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // Done means an answer exists and its result is anything other than UNDO, so any judged
        // result, right or wrong, counts as done.
        return userAnswer != null && userAnswer.getResult() != Answer.UNDO;
    }
}
