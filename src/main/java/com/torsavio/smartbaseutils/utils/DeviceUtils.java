/*
 * Gives the app a device id kept in private preferences, and a root check that looks for an su
 * file in common system folders. getDeviceUUID reads the stored id first and builds a new one only
 * when asked to or when none is stored.
 */
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备标识
 */
public final class DeviceUtils {
    private static final String PREF_NAME = "smartbaseutils_device";
    private static final String KEY_UUID = "device_uuid";

    private DeviceUtils() {
    }

    /**
     * 本机的唯一标识：首次生成后保存在应用私有存储中；regenerate 为 true 时重新生成
     */
    public static synchronized String getDeviceUUID(Context context, boolean regenerate) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (regenerate || TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // With a readable ANDROID_ID the result is a name-based UUID of that id plus the
            // package name, so it depends only on those two values; without one it is random.
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes()).toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * 是否已 root：系统可执行目录中有 su
     */
    public static boolean isRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            // Returns true at the first folder that holds a file named su.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
