/*
 * A lazily created, process-wide singleton receiver that opens LockScreenActivity each time the
 * screen turns off, but only between start and stop. The mHasRegistered flag makes repeated start
 * or stop calls no-ops, so the receiver is registered at most once at a time.
 */
package com.nd.hy.android.course.plugins.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.ele.android.video.common.log.Logger;

public class ScreenOffMonitor extends BroadcastReceiver {

    /**
     * Tracks whether start has registered the receiver; stop only unregisters when this is set.
     */
    private boolean mHasRegistered = false;

    private static ScreenOffMonitor screenOffMonitor;

    private ScreenOffMonitor() {
    }

    public static ScreenOffMonitor get() {
        if (screenOffMonitor == null) {
            screenOffMonitor = new ScreenOffMonitor();
        }
        return screenOffMonitor;
    }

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
            Intent mLockIntent = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP
            // reuses an instance that is already on top, and EXCLUDE_FROM_RECENTS keeps the panel
            // out of the recent-apps list.
            mLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(mLockIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
