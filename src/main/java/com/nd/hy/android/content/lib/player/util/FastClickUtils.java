/*
 * Debounces clicks with three independent static timestamps, one per method, so separate controls
 * do not block each other. A call within 600 ms of that method's last accepted click returns true
 * and leaves the timestamp unchanged. Any other call records the current time and returns false.
 * Example: after a click accepted at t=1000, a call at 1400 counts as fast, while one at 1700 is
 * accepted and restarts the window.
 */
package com.nd.hy.android.content.lib.player.util;

import com.nd.sdp.imapp.fix.Hack;

public class FastClickUtils {
    private static long mLastClickTime;
    private static long mLastClickTime2;
    private static long mLastClickTime3;

    public FastClickUtils() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    /**
     * 避免快速点击事件
     *
     * @return boolean
     */
    public static boolean isFastDoubleClick() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        boolean mIsFast;
        // The first call is always accepted, because the stored time starts at zero and the
        // current time is far more than 600 ms past it.
        if (0 < mCurTime && mTimeStamp < 600) {
            mIsFast = true;
        } else {
            mLastClickTime = System.currentTimeMillis();
            mIsFast = false;
        }
        return mIsFast;
    }

    /**
     * 避免快速点击事件
     *
     * @return boolean
     */
    public static boolean isFastDoubleClick2() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime2;
        boolean mIsFast;
        if (0 < mCurTime && mTimeStamp < 600) {
            mIsFast = true;
        } else {
            mLastClickTime2 = System.currentTimeMillis();
            mIsFast = false;
        }
        return mIsFast;
    }

    /**
     * 避免快速点击事件
     *
     * @return boolean
     */
    public static boolean isFastDoubleClick3() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime3;
        boolean mIsFast;
        if (0 < mCurTime && mTimeStamp < 600) {
            mIsFast = true;
        } else {
            mLastClickTime3 = System.currentTimeMillis();
            mIsFast = false;
        }
        return mIsFast;
    }
}
