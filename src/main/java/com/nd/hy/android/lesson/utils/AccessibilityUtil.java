/*
 * Reports whether a screen reader whose service entry contains TalkBackService is turned on. It
 * reads two secure system settings: the global accessibility flag and the colon-separated list of
 * enabled accessibility services. The list is consulted only when the flag equals 1.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * @des : 辅助功能操作工具类，判断是否开启了辅助功能相关类操作
 */
public class AccessibilityUtil {

    /**
     * 通过检测系统参数判断 TalkBack 服务是否开启
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // Starts at 0 so that a missing setting counts as accessibility being off.
        int accessibilityEnabled = 0;
        boolean accessibilityFound = false;
        if (context != null) {
            try {
                accessibilityEnabled = Settings.Secure.getInt(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED);
                Log.v("AccessibilityUtil", "accessibilityEnabled = " + accessibilityEnabled);
            } catch (Settings.SettingNotFoundException e) {
                Log.e("AccessibilityUtil", "Error finding setting, default accessibility to not found: "
                        + e.getMessage());
            }

            // Entries in ENABLED_ACCESSIBILITY_SERVICES are separated by ':', and each entry is a
            // component name of the form package/ServiceClass.
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

            if (accessibilityEnabled == 1) {
                Log.v("AccessibilityUtil", "***ACCESSIBILIY IS ENABLED*** -----------------");
                String settingValue = Settings.Secure.getString(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        // Matching is a substring test, so any enabled service whose component
                        // name contains TalkBackService counts, and the first match returns true
                        // at once.
                        String accessabilityService = mStringColonSplitter.next();

                        Log.v("AccessibilityUtil", "-------------- > accessabilityService :: " + accessabilityService);
                        // "com.android.talkback/com.google.android.marvin.talkback.TalkBackService"
                        if (accessabilityService.contains("TalkBackService")) {
                            Log.v("AccessibilityUtil", "We've found the correct setting - accessibility is switched on!");
                            return true;
                        }
                    }
                }
            } else {
                Log.v("AccessibilityUtil", "***ACCESSIBILIY IS DISABLED***");
            }
        }

        // Reached when context is null, the flag is not 1, the service list is null, or no entry
        // matched.
        return accessibilityFound;
    }
}
