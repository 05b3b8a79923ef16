package com.nd.sdp.live.core.play.monitor;

import android.os.CountDownTimer;

/**
 * Counts down to a live's start while the anchor is still testing ("debugging") the stream: tells
 * the start, each second left, and the end.
 */
public class LiveDebugCountdownTimer extends CountDownTimer {

    public interface IWorker {
        void onBgDebugStart();

        void onBgDebugProcess(long millisUntilFinished);

        void onBgDebugFinish();
    }

    private final IWorker mWorker;
    private boolean mStarted;

    public LiveDebugCountdownTimer(IWorker worker, long millisInFuture) {
        super(millisInFuture, 1000);
        mWorker = worker;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!mStarted) {
            mStarted = true;
            mWorker.onBgDebugStart();
        }
        mWorker.onBgDebugProcess(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mWorker.onBgDebugFinish();
    }
}
