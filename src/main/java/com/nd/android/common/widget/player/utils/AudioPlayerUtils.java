/*
 * Static helpers for the player. isScreenLock asks KeyguardManager whether the keyguard is locked,
 * and treats a null context or a missing service as unlocked.
 */
package com.nd.android.common.widget.player.utils;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * 播放相关的工具
 */
public final class AudioPlayerUtils {

    private AudioPlayerUtils() {
    }

    /**
     * 是否处于锁屏状态
     */
    public static boolean isScreenLock(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
