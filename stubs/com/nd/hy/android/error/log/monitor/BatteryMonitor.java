// Stand-in for a class of the e-learning error log module (com.nd.hy.android.error.log) absent from the sources,
// written from its callers.
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Follows the battery level while started (the sticky battery broadcast).
 */
public class BatteryMonitor {

    private volatile int mBatteryPercent = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public void startMonitor(Context context) {
        update(context.getApplicationContext().registerReceiver(mReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public void stopMonitor(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
            // not started
        }
    }

    /** The battery level in percent, -1 while unknown. */
    public int getBatteryPercent() {
        return mBatteryPercent;
    }

    private void update(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            mBatteryPercent = level * 100 / scale;
        }
    }
}
