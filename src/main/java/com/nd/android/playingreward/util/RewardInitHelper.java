package com.nd.android.playingreward.util;

/**
 * Binds the reward component's servers (trade, award) once, when the component starts.
 */
public final class RewardInitHelper {

    private RewardInitHelper() {
    }

    public static void init() {
        RewardConfig.initialize();
    }
}
