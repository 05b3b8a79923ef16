/*
 * Opens a lock-screen activity each time the screen turns off, through one shared receiver that
 * callers register with start and remove with stop. A registered flag makes repeated start or stop
 * calls do nothing until the other one has run.
 */
package com.nd.hy.android.lesson.plugins.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

public class ScreenOffMonitor extends BroadcastReceiver {

    /**
     * Shared instance, created lazily on the first call to get.
     */
    private static ScreenOffMonitor screenOffMonitor;

    private boolean mHasRegistered = false;

    private ScreenOffMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ScreenOffMonitor get() {
        if (screenOffMonitor == null) {
            screenOffMonitor = new ScreenOffMonitor();
        }
        return screenOffMonitor;
    }

    /**
     * Listens for ACTION_SCREEN_OFF only; the flag is set after the registration attempt, so later
     * calls do nothing until stop clears it.
     */
    public void start(Context context) {
        if (!mHasRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHasRegistered = true;
        }
    }

    /**
     * An IllegalArgumentException, which the framework throws for a receiver not registered with
     * this context, is logged, and the flag is cleared either way.
     */
    public void stop(Context context) {
        if (mHasRegistered) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Logger.printStackTrace(e);
            }
            mHasRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent mLockIntent = new Intent(context, ELessonLockScreenActivity.class);
            // NEW_TASK lets the activity start from a receiver's context, SINGLE_TOP avoids a
            // second copy when it is already on top, and it stays out of recent tasks.
            mLockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(mLockIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
