/*
 * Spoken-English quiz type routed to the EN_ORAL player; the caller supplies the string resource
 * used as its type name.
 */
package com.nd.ele.android.exp.core.data.quiztype.interact;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 口语题
 */
public class InteractOralQuizType extends InteractBaseQuizType {

    public InteractOralQuizType(@StringRes int typeNameResId) {
        super(typeNameResId);
    }

    @Override
    public QuizPlayerType getQuizPlayerType() {
        return QuizPlayerType.EN_ORAL;
    }
}
