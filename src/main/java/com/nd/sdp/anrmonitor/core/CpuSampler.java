/*
 * Samples CPU in the background. start posts a Runnable on a Handler of the shared sampler thread;
 * each run calls doSample and, while the flag is still set, reposts itself after the interval.
 * stop clears the flag and removes any pending run. Subclasses supply the sampling and the
 * resulting rate.
 */
package com.nd.sdp.anrmonitor.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.sdp.anrmonitor.core.bean.CpuRateState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CPU 采样器：start 后在后台线程按间隔调用 doSample，stop 后停止。
 */
abstract class CpuSampler {

    /**
     * One thread for all samplers, created on first use.
     */
    private static HandlerThread sThread;

    protected final long mSampleInterval;
    /**
     * getAndSet turns a second start, or a stop while not started, into a no-op.
     */
    private final AtomicBoolean mShouldSample = new AtomicBoolean(false);
    private Handler mHandler;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            if (mShouldSample.get()) {
                // The flag is checked after sampling, so a stop during doSample ends the loop.
                mHandler.postDelayed(mRunnable, mSampleInterval);
            }
        }
    };

    CpuSampler(long sampleInterval) {
        mSampleInterval = sampleInterval;
    }

    private static synchronized Handler handler() {
        if (sThread == null) {
            sThread = new HandlerThread("apm-block-sampler");
            sThread.start();
        }
        return new Handler(sThread.getLooper());
    }

    public void start() {
        if (mShouldSample.getAndSet(true)) {
            return;
        }
        if (mHandler == null) {
            mHandler = handler();
        }
        mHandler.removeCallbacks(mRunnable);
        // The first sample comes one full interval after start, so a dispatch shorter than the
        // interval is never sampled.
        mHandler.postDelayed(mRunnable, mSampleInterval);
    }

    public void stop() {
        if (!mShouldSample.getAndSet(false)) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public abstract CpuRateState getCpuRateInfo();

    abstract void doSample();
}
