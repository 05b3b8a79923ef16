/*
 * Reports whether TalkBack appears to be on. It reads the secure accessibility switch and, only
 * when that is 1, scans the colon-separated list of enabled accessibility services for an entry
 * containing "TalkBackService". A null context, a missing setting, a switch other than 1, a null
 * service list or no matching entry all give false.
 */
package com.nd.sdp.android.efv.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class AccessibilityUtil {
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        boolean accessibilityFound = false;
        if (mContext != null) {
            try {
                // If the setting is absent, the exception is only logged and the value stays 0,
                // which the check below treats as disabled.
                accessibilityEnabled = Settings.Secure.getInt(
                        mContext.getApplicationContext().getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED);
                Log.v("AccessibilityUtil", "accessibilityEnabled = " + accessibilityEnabled);
            } catch (Settings.SettingNotFoundException e) {
                Log.e("AccessibilityUtil",
                        "Error finding setting, default accessibility to not found: "
                                + e.getMessage());
            }
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
                    ':');
            if (accessibilityEnabled == 1) {
                Log.v("AccessibilityUtil", "***ACCESSIBILIY IS ENABLED*** -----------------");
                String settingValue = Settings.Secure.getString(
                        mContext.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    TextUtils.SimpleStringSplitter splitter = mStringColonSplitter;
                    // For example, "a/.X:b/.TalkBackService" splits into "a/.X" and
                    // "b/.TalkBackService", and the second entry returns true.
                    splitter.setString(settingValue);
                    while (splitter.hasNext()) {
                        String accessabilityService = splitter.next();
                        Log.v("AccessibilityUtil", "-------------- > accessabilityService :: "
                                + accessabilityService);
                        if (accessabilityService.contains("TalkBackService")) {
                            Log.v("AccessibilityUtil",
                                    "We've found the correct setting - accessibility is switched on!");
                            return true;
                        }
                    }
                }
            } else {
                Log.v("AccessibilityUtil", "***ACCESSIBILIY IS DISABLED***");
            }
        }
        // This is reached only without a match, and accessibilityFound is never changed, so the
        // result here is false.
        return accessibilityFound;
    }
}
