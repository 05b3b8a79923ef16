/*
 * Handles the periodic cache-clean alarm. It starts the auto-clear service only while a network is
 * available. On KitKat and later, where the alarm fires once, it replaces the alarm with a new one
 * set one interval from now.
 */
package com.nd.setting.module.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.utils.NetworkUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

/**
 * 缓存自动清理定时广播接收器.
 */
public class ClearCacheReceiver extends BroadcastReceiver {

    private static final String logTag = ClearCacheReceiver.class.getSimpleName();

    public ClearCacheReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (NetworkUtils2.isNetworkAvailable(context)) {
            Logger.i(logTag, "receiver clock, restart to clear cache");
            CacheUtils.startClearCacheService(context, SettingComponent.getmMaxClearCacheTriggerValue());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CacheUtils.cancelClearAlarm(AppFactory.instance().getApplicationContext());
            // The interval comes from the fired intent, falling back to the configured value. The
            // next start is now plus that interval, for example now + 3600000 ms for an hourly
            // interval.
            long inter = intent.getLongExtra("intervalMillis", SettingComponent.getClearCacheTimeInterval());
            CacheUtils.scheduleClearAlarm(AppFactory.instance().getApplicationContext(),
                    Calendar.getInstance().getTimeInMillis() + inter, inter);
        }
    }
}
