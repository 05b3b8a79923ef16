package com.nd.android.coresdk.business.burnMessage;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * A received burn-after-read message and its count-down: the seconds of its "Message-BurnAfterRead" header
 * run from the first start of timing (the user read it); stopping the timing holds the time left.
 * getRemainTimeObservable() ticks the seconds left each second down to 0, startTiming() starts (or resumes)
 * the timing, stopTiming() stops it, getRemainTime() is the seconds left.
 */
public class BurningMessage {
    private static final int DEFAULT_BURN_SECONDS = 10;

    private final IMMessage mMessage;
    private final long mBurnMillis;
    private long mElapsedMillis;
    private long mStartedAt = -1;
    private boolean mRead;

    public BurningMessage(IMMessage message) {
        mMessage = message;
        mBurnMillis = TimeUnit.SECONDS.toMillis(burnSeconds(message));
    }

    private static int burnSeconds(IMMessage message) {
        String header = message.getHeader(IMMessage.HEADER_BURN);
        if (!TextUtils.isEmpty(header)) {
            try {
                int seconds = Integer.parseInt(header.trim());
                if (seconds > 0) {
                    return seconds;
                }
            } catch (NumberFormatException ignored) {
                // a header without a number burns after the default time
            }
        }
        return DEFAULT_BURN_SECONDS;
    }

    /** The seconds left, each second from now until they reach 0. */
    public Observable<Integer> getRemainTimeObservable() {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return getRemainTime();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer remain) {
                        return remain <= 0;
                    }
                });
    }

    /** Starts the timing; false when it runs already. */
    public synchronized boolean startTiming() {
        mRead = true;
        if (mStartedAt >= 0) {
            return false;
        }
        mStartedAt = System.currentTimeMillis();
        return true;
    }

    /** Stops the timing and keeps the time left; false when it was not running. */
    public synchronized boolean stopTiming() {
        if (mStartedAt < 0) {
            return false;
        }
        mElapsedMillis += System.currentTimeMillis() - mStartedAt;
        mStartedAt = -1;
        return true;
    }

    /** The whole seconds left (rounded up), 0 once burnt. */
    public synchronized int getRemainTime() {
        long elapsed = mElapsedMillis + (mStartedAt < 0 ? 0 : System.currentTimeMillis() - mStartedAt);
        long remain = mBurnMillis - elapsed;
        return remain <= 0 ? 0 : (int) ((remain + 999) / 1000);
    }

    public IMMessage getMessage() {
        return mMessage;
    }

    /** Whether the timing was ever started (the message was read). */
    public synchronized boolean isRead() {
        return mRead;
    }
}
