package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Whether a home-screen shortcut of this app already exists, by name or by the page it opens. The
 * pinned shortcuts are asked for through ShortcutManager (API 26 and up); older launchers cannot be
 * asked, so there nothing counts as existing.
 */
public final class ShortcutChecker {

    private ShortcutChecker() {
    }

    private static List<ShortcutInfo> getPinnedShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Collections.emptyList();
        }
        ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        return manager == null ? Collections.<ShortcutInfo>emptyList() : manager.getPinnedShortcuts();
    }

    public static boolean hasShortcutWithName(Context context, String shortcutName) {
        for (ShortcutInfo info : getPinnedShortcuts(context)) {
            if (info.getShortLabel() != null && TextUtils.equals(info.getShortLabel().toString(), shortcutName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasShortcutWithIntent(Context context, String shortcutName, Intent shortcutIntent) {
        String url = shortcutIntent.getStringExtra(ShortcutUtil.EXTRA_SHORTCUT_URL);
        for (ShortcutInfo info : getPinnedShortcuts(context)) {
            Intent intent = info.getIntent();
            if (intent != null && TextUtils.equals(intent.getStringExtra(ShortcutUtil.EXTRA_SHORTCUT_URL), url)
                    && info.getShortLabel() != null && TextUtils.equals(info.getShortLabel().toString(), shortcutName)) {
                return true;
            }
        }
        return false;
    }
}
