/*
 * Limits server update checks for each component to at most once per day, using a private
 * SharedPreferences file keyed by component id. needServerCheck both answers and records the
 * current time when it answers true, so the call itself uses up the check.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.ILightUpdatePolicy;

/**
 * 系统缺省策略.每个组件距上次检查超过一天才向服务器检查更新
 */
public class SystemLightUpdatePolicy implements ILightUpdatePolicy {
    /**
     * The interval is 86,400,000 ms, or one day.
     */
    private static final long UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000;

    SharedPreferences sp;

    public SystemLightUpdatePolicy(Context context) {
        sp = context.getSharedPreferences("light_app_last_update_time", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needServerCheck(String componentId) {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        // A missing key reads as 0, so the first check for a component is due.
        long lastUpdateTime = sp.getLong(componentId, 0);
        // The comparison is strict: at exactly T plus 86,400,000 the answer is false, and one
        // millisecond later it is true.
        if (currentTime - lastUpdateTime > UPDATE_CHECK_INTERVAL) {
            result = true;
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong(componentId, currentTime);
            edit.apply();
        }
        return result;
    }

}
