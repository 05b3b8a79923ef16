// Stand-in for the push time keeper of the maker's live push module (com.nd.sdp.livepush.core.mlivepush.process),
// absent from the sources: an organisation's live before its slot begins is a test push ("debug") counted down to
// the begin; from the begin the push is counted down to the slot's end, where it stops.
package com.nd.sdp.livepush.core.mlivepush.process;

import android.os.CountDownTimer;

public class PushBackgroundManager {

    public interface IWorker {
        void onBgDebugStart();

        void onBgDebugProcess(long millisUntilFinished);

        void onBgDebugFinish();

        void onBgPushStart(boolean isActiveByDebug);

        void onBgPushProcess(long millisUntilFinished);

        void onBgPushStop();
    }

    private final boolean mOrgRegister;
    private final String mBid;
    private final long mEnd;
    private final IWorker mWorker;
    private long mNow;
    private long mBegin;
    private CountDownTimer mTimer;
    private long mRemaining;
    private boolean mDebugPhase;

    public PushBackgroundManager(boolean isOrgRegister, String bid, long serverNow, long begin, long end, IWorker worker) {
        mOrgRegister = isOrgRegister;
        mBid = bid;
        mNow = serverNow;
        mBegin = begin;
        mEnd = end;
        mWorker = worker;
    }

    public String getBid() {
        return mBid;
    }

    public void start() {
        if (mOrgRegister && mNow < mBegin) {
            mDebugPhase = true;
            mWorker.onBgDebugStart();
            run(mBegin - mNow);
        } else {
            startPushPhase(false);
        }
    }

    private void startPushPhase(boolean afterDebug) {
        mDebugPhase = false;
        mWorker.onBgPushStart(afterDebug);
        long left = mOrgRegister ? mEnd - Math.max(mNow, mBegin) : Long.MAX_VALUE / 2;
        if (left <= 0) {
            mWorker.onBgPushStop();
            return;
        }
        run(left);
    }

    private void run(long millis) {
        cancel();
        mRemaining = millis;
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemaining = millisUntilFinished;
                if (mDebugPhase) {
                    mWorker.onBgDebugProcess(millisUntilFinished);
                } else {
                    mWorker.onBgPushProcess(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mDebugPhase) {
                    mWorker.onBgDebugFinish();
                    mNow = mBegin;
                    startPushPhase(true);
                } else {
                    mWorker.onBgPushStop();
                }
            }
        }.start();
    }

    public void pause() {
        cancel();
    }

    public void resume() {
        if (mTimer == null && mRemaining > 0) {
            run(mRemaining);
        }
    }

    public void stop() {
        cancel();
        mRemaining = 0;
    }

    public void destroy() {
        stop();
    }

    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
