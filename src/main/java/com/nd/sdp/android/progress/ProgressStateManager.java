/*
 * Holds the current NDProgressState, starting at START; changeState accepts any transition without
 * checks, and reset returns to START.
 */
package com.nd.sdp.android.progress;

/**
 * 记录进度条的当前状态
 */
class ProgressStateManager {
    private NDProgressState mCurrentState = NDProgressState.START;

    void reset() {
        mCurrentState = NDProgressState.START;
    }

    void changeState(NDProgressState state) {
        mCurrentState = state;
    }

    NDProgressState getCurrentState() {
        return mCurrentState;
    }
}
