/*
 * Keeps the settings tab badge as a bit field in the module's shared preferences, where each
 * setter ORs in its bit and clearTabFlag masks bits out, so several reasons can be pending at
 * once. The new-version state and new-tab count live only in static fields, so they reset when the
 * process restarts.
 */
package com.nd.setting.event;

import android.content.Context;

import com.nd.setting.utils.PreferenceUtil2;

/**
 * The settings tab's badge: flag 1 (a new app version) and flag 2 (new tabs), kept in the settings
 * preferences; the new-version state and the new-tab count of this run.
 */
public final class BadgeManager {

    private static final String KEY_TAB_FLAG = "setting_tab_badge_flag";
    private static final int FLAG_NEW_VERSION = 1;
    private static final int FLAG_NEW_TAB = 2;

    private static boolean sHasNewVersion;
    private static int sNewTabNum;

    private BadgeManager() {
    }

    public static int getTabFlag(Context context) {
        return PreferenceUtil2.getInt(context, KEY_TAB_FLAG, 0);
    }

    public static void setTabNewVersionFlag(Context context) {
        // Example: stored 0 becomes 1; if new tabs were already flagged, 2 becomes 3.
        PreferenceUtil2.saveInt(context, KEY_TAB_FLAG, getTabFlag(context) | FLAG_NEW_VERSION);
    }

    public static void setTabNewTabFlag(Context context) {
        PreferenceUtil2.saveInt(context, KEY_TAB_FLAG, getTabFlag(context) | FLAG_NEW_TAB);
    }

    public static void clearTabFlag(Context context, int flag) {
        // Example: stored 3 with flag 1 gives 3 & ~1 = 2, leaving the new-tab bit set.
        PreferenceUtil2.saveInt(context, KEY_TAB_FLAG, getTabFlag(context) & ~flag);
    }

    public static boolean isHasNewVersion() {
        return sHasNewVersion;
    }

    public static void setHasNewVersion(boolean hasNewVersion) {
        sHasNewVersion = hasNewVersion;
    }

    public static int getNewTabNum() {
        return sNewTabNum;
    }

    public static void setNewTabNum(int newTabNum) {
        sNewTabNum = newTabNum;
    }
}
