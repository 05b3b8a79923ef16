/*
 * Keeps one shared, ordered list of adapter factories; callers register factories and then ask for
 * an adapter for a player kind, which the first factory able to build one supplies.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 按试题播放器的种类找到能播放它的 adapter
 */
public class QuizPlayerAdapterManager {

    private static final QuizPlayerAdapterManager INSTANCE = new QuizPlayerAdapterManager();

    private final List<QuizPlayerAdapter.Factory> mFactories = new ArrayList<>();

    public static QuizPlayerAdapterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addFactory(QuizPlayerAdapter.Factory factory) {
        // Null, and any factory equal to one already in the list, is ignored, so registering twice
        // keeps the first slot.
        if (factory != null && !mFactories.contains(factory)) {
            mFactories.add(factory);
        }
    }

    /**
     * @return 第一个支持该种类的 adapter；都不支持时为 null
     */
    public synchronized QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType type, Context context,
                                                                ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // Registration order breaks ties: when two factories accept the same kind, the earlier one
        // wins.
        for (QuizPlayerAdapter.Factory factory : mFactories) {
            QuizPlayerAdapter adapter = factory.buildAdapter(type, context, problemContext, expCoreConfig);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }
}
