/*
 * Asks the launcher to add a home-screen shortcut that fires the given intent. On Android O and
 * later it requests a pinned shortcut through ShortcutManager and does nothing when pinning is
 * unsupported. Earlier versions send the legacy INSTALL_SHORTCUT broadcast carrying the name,
 * icon, intent and duplicate flag.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

public final class ShortcutHelper {
    /**
     * 创建快捷方式
     *
     * @param context     上下文
     * @param intent
     * @param shortcutName
     * @param isDuplicate      true:允许创建重复的快捷方式
     * @param icon
     */
    public static void createShortcut(Context context, Intent intent, String shortcutName, boolean isDuplicate, Bitmap icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if(shortcutManager.isRequestPinShortcutSupported()){
               // The shortcut id is the package name followed by shortcutName, so the same name
               // always maps to the same id; isDuplicate is not used on this path.
               final  ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, context.getPackageName()+shortcutName)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(shortcutName)
                        .setIntent(intent)
                        .build();
                // A null callback means no result is reported back once the user accepts or
                // declines.
                shortcutManager.requestPinShortcut(shortcutInfo, null);
            }
        } else {
            //创建快捷方式的Intent
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //是否允许重复创建
            shortcutIntent.putExtra("duplicate", isDuplicate);
            //快捷方式的标题
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            //快捷方式的图标
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            //快捷方式的动作
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

            //发送广播
            context.sendBroadcast(shortcutIntent);
        }
    }
 }
