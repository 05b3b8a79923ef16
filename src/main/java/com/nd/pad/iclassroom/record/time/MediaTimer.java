/*
 * Counts elapsed milliseconds on a background timer and reports the running total to a listener
 * about every 10 ms. Each tick adds the time since the last start to the total saved at the last
 * pause, so pausing and restarting keeps accumulating. An optional limit stops and resets the
 * count and notifies a stop listener. Ticks and the public control methods synchronize on this
 * object.
 */
package com.nd.pad.iclassroom.record.time;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Timer;
import java.util.TimerTask;

public class MediaTimer {

    private Timer timer;

    /**
     * Limit in milliseconds; -1 means no limit, so overTime never stops the count.
     */
    private int limit = -1;

    private long startTime;
    private int time = 0;
    private TimerListener listener;
    private TimerStopListener stopListener;

    /**
     * Milliseconds counted before the current run; each tick adds this run's elapsed time to it.
     */
    private int pauseTime = 0;

    public MediaTimer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setStopListener(TimerStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * Runs under the lock after each tick; with limit 5000, a tick reporting 5003 cancels the
     * timer, resets every counter and then calls the stop listener with true.
     */
    private void overTime() {
        if (time >= limit && limit != -1) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            startTime = 0;
            limit = -1;
            time = 0;
            pauseTime = 0;
            if (stopListener != null)
                stopListener.onLimitStop(true);
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void startCount(int limit) {
        setLimit(limit);
        startCount();
    }

    /**
     * Returns while a timer is running, so a repeated start does not reset startTime.
     */
    public synchronized void startCount() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        startTime = System.currentTimeMillis();
        timer.schedule(new CountTimerTask(), 0, 10);
    }

    public synchronized void pauseCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The next startCount takes a fresh startTime, so pausing at 1200 and running 300 ms more
        // reports 1500.
        pauseTime = time;
    }

    public synchronized void stopCount() {
        startTime = 0;
        time = 0;
        limit = -1;
        pauseTime = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Sets the base that each tick adds the elapsed time to.
     */
    public void setTime(int time) {
        pauseTime = time;
    }

    private class CountTimerTask extends TimerTask {
        /**
         * Holds the timer that was current when the task was created, because startCount assigns
         * timer before building the task.
         */
        private final Timer owner = timer;

        private CountTimerTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            synchronized (MediaTimer.this) {
                // A tick whose timer was cancelled or replaced returns here, so it cannot
                // overwrite time after a pause or stop.
                if (owner != timer) {
                    return;
                }
                time = pauseTime + (int) (System.currentTimeMillis() - startTime);
                countTime();
                overTime();
            }
        }
    }

    private void countTime() {
        sendResult(time);
    }

    private void sendResult(int time) {
        if (listener != null) {
            listener.onTimeResult(time);
        }
    }

    public interface TimerListener {
        void onTimeResult(int time);
    }

    public interface TimerStopListener {
        void onLimitStop(boolean isTimerOver);
    }
}
