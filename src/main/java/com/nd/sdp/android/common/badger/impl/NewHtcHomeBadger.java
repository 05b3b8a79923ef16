package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * HTC 桌面：通知与快捷方式两个广播
 */
public class NewHtcHomeBadger extends ShortcutBadger {

    NewHtcHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        notification.putExtra("com.htc.launcher.extra.COMPONENT", getComponentName().flattenToShortString());
        notification.putExtra("com.htc.launcher.extra.COUNT", badgeCount);
        mContext.sendBroadcast(notification);
        Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        shortcut.putExtra("packagename", getContextPackageName());
        shortcut.putExtra("count", badgeCount);
        mContext.sendBroadcast(shortcut);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.htc.launcher");
    }
}
