/*
 * The first onTick comes one interval after start. Each next tick is scheduled only after onTick
 * returns, and start while running does nothing.
 */
package com.nd.android.weiboui.business;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onTick on the main thread every interval once started, until stopped.
 */
public abstract class IntervalTimer {

    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked here so that a stop made inside onTick, which happens before the re-post
            // below, still ends the cycle at the next run.
            if (running) {
                onTick();
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public IntervalTimer(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public abstract void onTick();

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, intervalMs);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
