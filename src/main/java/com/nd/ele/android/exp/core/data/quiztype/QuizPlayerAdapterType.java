/*
 * Lets a quiz type name the quiz player that renders and answers it.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 题型所用的试题播放器
 */
public interface QuizPlayerAdapterType {

    QuizPlayerType getQuizPlayerType();
}
