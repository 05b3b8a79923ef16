/*
 * Supplies a server-corrected current time in milliseconds under the @FixedTime qualifier. It
 * fetches server time once and then derives later values from the device's monotonic clock. Being
 * synchronized keeps mGap and mPrepared consistent between callers.
 */
package com.nd.uc.account.internal.di.module;

import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.util.Logger;

import dagger.Provides;

import javax.inject.Qualifier;

/**
 * 用户统一处理时间的类
 */
@dagger.Module
public class TimeModule {
    private static final String TAG = TimeModule.class.getSimpleName();
    /**
     * 获取的本轮开启的时间差
     */
    private long mGap;

    /**
     * 是否准备就绪
     */
    private boolean mPrepared;

    public TimeModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @FixedTime
    @Provides
    synchronized long getFixedTime(OtherManager otherManager) {
        long time;
        if (mPrepared) {
            // Example: server time 1,000,000 at elapsedRealtime 5,000 gives mGap 995,000, so at
            // elapsedRealtime 7,000 this returns 1,002,000.
            time = mGap + SystemClock.elapsedRealtime();
        } else {
            try {
                time = otherManager.getServerTime();

                //修正mGap
                mGap = time - SystemClock.elapsedRealtime();
                mPrepared = true;
            } catch (NdUcSdkException e) {
                Logger.w(TAG, e.getMessage());
                // On failure the device wall clock is returned and mPrepared stays false, so the
                // next call asks the server again.
                time = System.currentTimeMillis();
            }
        }
        return time;
    }

    @Qualifier
    public @interface FixedTime {
    }
}
