/*
 * Decides whether an alarm's remind time lies more than a configured number of days in the past.
 * For a received running alarm, it also finishes the alarm once it has expired. The day count is
 * read once, when the class loads, from BusinessConfig with a default of one day.
 */
package com.nd.android.im.remind.sdk.basicService;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmExpireCheck {

    private static final int DAY_MILL_SECONDS = 24 * 60 * 60 * 1000;
    private static final String TAG = "REMIND_BUSINESS";

    private static final int DEFAULT_EXPIRE_DAY = 1;

    /**
     * Read once during class initialisation; later config changes are not seen until the process
     * restarts.
     */
    private static final Integer mExpireDay;

    static {
        mExpireDay = BusinessConfig.getInstance().getExpireDay(DEFAULT_EXPIRE_DAY);
        Log.d(TAG, "getExpireDay: " + mExpireDay);
    }

    public AlarmExpireCheck() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isExpired(long pRemindTime) {
        // A day count of 0 turns expiry off. The long cast avoids int overflow: 30 days is
        // 2,592,000,000 ms, which is above the int maximum. With 1 day, a remind time 25 hours ago
        // is expired, exactly 24 hours is not because the comparison is strict, and a future time
        // gives a negative gap and never expires.
        return mExpireDay != 0 && System.currentTimeMillis() - pRemindTime > (long) mExpireDay * DAY_MILL_SECONDS;
    }

    public static boolean isExpire(IAlarm pAlarm) {
        boolean isExpire = isExpired(pAlarm.getRemindTime().getTime());
        if (isExpire) {
            Log.w(TAG, "alarm is expired:" + pAlarm.getRemindTime() + "," + pAlarm.getAlarmID());
            if (pAlarm instanceof IRecvRunningAlarm) {
                // Fire-and-forget; the return value still depends only on the time check, not on
                // whether finishing succeeds.
                RxJavaUtils.safeSubscribe(((IRecvRunningAlarm) pAlarm).finish());
            }

        }
        return isExpire;
    }

}
