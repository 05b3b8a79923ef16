/*
 * Interaction side of the push page. It is set up from saved state and follows the live through
 * start, resume, pause and stop. It also receives ticks from a background debug countdown and a
 * background push countdown, given as milliseconds left.
 */
package com.nd.sdp.livepush.imp.mlivepush.inf;

import android.os.Bundle;

/**
 * Contract of a live page and its presenter.
 */
public interface IPushInteractionWorker {
    void initData(Bundle savedInstanceState);
    void changeLiveStateStart();
    void changeLiveStateResume();
    void changeLiveStatePause();
    void changeLiveStateStop();
    void onBgPushStop();

    void openStopPushDialog();

    void onBgDebugStart();

    void onBgDebugProcess(long millisUntilFinished);

    void onBgDebugFinish();

    void onBgPushStart(boolean isActiveByDebug);

    void onBgPushProcess(long millisUntilFinished);

    boolean isDebugStatus();

    void sendCtlMessage(String pram);
}
