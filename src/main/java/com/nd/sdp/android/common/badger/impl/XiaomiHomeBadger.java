package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 小米桌面：通过通知的 extraNotification 设置数量
 */
public class XiaomiHomeBadger extends ShortcutBadger {

    XiaomiHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        if (mNotification == null) {
            throw new ShortcutBadgeException("xiaomi launcher shows badges of notifications only");
        }
        try {
            Object extraNotification = mNotification.getClass().getDeclaredField("extraNotification").get(mNotification);
            extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extraNotification, badgeCount);
        } catch (Exception e) {
            throw new ShortcutBadgeException(e.getMessage());
        }
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.miui.miuilite", "com.miui.home", "com.miui.miuihome", "com.miui.miuihome2", "com.miui.mihome", "com.miui.mihome2");
    }
}
