/*
 * Particle interaction quiz type routed to the PT player, with its display name taken from the
 * string resource given at construction.
 */
package com.nd.ele.android.exp.core.data.quiztype.interact;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 粒子互动题
 */
public class InteractParticleQuizType extends InteractBaseQuizType {

    public InteractParticleQuizType(@StringRes int typeNameResId) {
        super(typeNameResId);
    }

    @Override
    public QuizPlayerType getQuizPlayerType() {
        return QuizPlayerType.PT;
    }
}
