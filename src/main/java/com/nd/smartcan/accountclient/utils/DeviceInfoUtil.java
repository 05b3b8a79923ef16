/*
 * Returns one random UUID string per install, stored under a fixed key in private shared
 * preferences and created on first use; the method lock turns the read-then-write into a single
 * step, so two threads never store different ids.
 */
package com.nd.smartcan.accountclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.UUID;

/**
 * UC 设备标识：首次取用时生成并保存在应用私有配置中（与 UC SDK 同一存储），之后保持不变
 */
public final class DeviceInfoUtil {

    private static final String SP_NAME = "NDUC_DEVICE";
    private static final String KEY_DEVICE_ID = "uc_device_id";

    private DeviceInfoUtil() {
    }

    public static synchronized String getUcDeviceId() {
        Context context = AppContextUtils.getContext();
        // Without an application context nothing is stored, so each such call returns a different
        // new UUID.
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
