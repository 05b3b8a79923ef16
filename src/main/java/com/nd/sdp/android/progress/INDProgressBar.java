/*
 * Contract for a progress bar driven by a numeric progress against a maximum and by
 * NDProgressState transitions.
 */
package com.nd.sdp.android.progress;

/**
 * 进度条的操作
 */
public interface INDProgressBar {
    int getProgress();

    void setProgress(int progress);

    /** 以动画方式变到指定进度 */
    void setProgressAnim(int progress);

    void reset();

    void resume();

    void pause();

    void fail();

    /** 完成 */
    void compile();

    void waitLoad();

    void setMaxProgress(int maxProgress);

    NDProgressState getProgressState();
}
