/*
 * Makes one device id per install and keeps it. The first call creates a random UUID, saves it in
 * private shared preferences and caches it in a static field, so later calls in the process return
 * the same string.
 */
package com.nd.uc.account.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.UUID;

/**
 * 设备标识：首次取用时生成并保存在应用私有配置中，之后保持不变。
 */
public final class DeviceInfoUtil {

    private static final String SP_NAME = "NDUC_DEVICE";
    private static final String KEY_DEVICE_ID = "uc_device_id";
    private static String sDeviceId;

    private DeviceInfoUtil() {
    }

    /**
     * Synchronized so two first calls cannot each generate and store a different UUID.
     */
    public static synchronized String getUcDeviceId() {
        if (sDeviceId != null) {
            return sDeviceId;
        }
        Context context = NdUcDagger.instance.getCommonCmp() == null ? null
                : NdUcDagger.instance.getCommonCmp().getContext();
        // With no context the id is only cached in memory, so it lasts for this process and a new
        // one is made on the next start.
        if (context == null) {
            sDeviceId = UUID.randomUUID().toString();
            return sDeviceId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }
}
