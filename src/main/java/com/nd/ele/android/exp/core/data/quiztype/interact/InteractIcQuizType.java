/*
 * Interactive courseware quiz type played by the IC quiz player; its display name comes from the
 * string resource the caller passes in.
 */
package com.nd.ele.android.exp.core.data.quiztype.interact;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 课件互动题
 */
public class InteractIcQuizType extends InteractBaseQuizType {

    public InteractIcQuizType(@StringRes int typeNameResId) {
        super(typeNameResId);
    }

    @Override
    public QuizPlayerType getQuizPlayerType() {
        return QuizPlayerType.IC;
    }
}
