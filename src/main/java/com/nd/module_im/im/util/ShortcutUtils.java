package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * The name the group settings' "add to desktop" item calls; the work is ShortcutHelper's.
 */
public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    /**
     * Asks the launcher for a desktop shortcut that starts the intent.
     *
     * @param isDuplicate true: a shortcut of the same name may be created again
     */
    public static void addShortcut(Context context, Intent intent, String shortcutName, boolean isDuplicate, Bitmap icon) {
        ShortcutHelper.createShortcut(context, intent, shortcutName, isDuplicate, icon);
    }
}
