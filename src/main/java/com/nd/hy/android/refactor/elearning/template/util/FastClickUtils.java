/*
 * Rejects taps within 600 ms of the last accepted tap, tracked in one static timestamp shared by
 * every caller.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import com.nd.sdp.imapp.fix.Hack;

public class FastClickUtils {
    private static long mLastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 600;

    public FastClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isFastDoubleClick() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        // Rejected calls keep the old timestamp: accepted at t, a call at t+500 returns true, one
        // at t+700 returns false and becomes the new mark.
        if (0 < mCurTime && mTimeStamp < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

}
