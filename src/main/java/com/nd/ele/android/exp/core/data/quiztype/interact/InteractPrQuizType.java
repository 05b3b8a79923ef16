/*
 * Question-and-answer training quiz type routed to the PR_TRAINING player, with its display name
 * taken from the string resource given at construction.
 */
package com.nd.ele.android.exp.core.data.quiztype.interact;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 问答训练题
 */
public class InteractPrQuizType extends InteractBaseQuizType {

    public InteractPrQuizType(@StringRes int typeNameResId) {
        super(typeNameResId);
    }

    @Override
    public QuizPlayerType getQuizPlayerType() {
        return QuizPlayerType.PR_TRAINING;
    }
}
