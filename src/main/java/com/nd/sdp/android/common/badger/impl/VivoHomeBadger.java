package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * vivo 桌面：广播通知数
 */
public class VivoHomeBadger extends ShortcutBadger {

    VivoHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", getContextPackageName());
        intent.putExtra("className", getEntryActivityName());
        intent.putExtra("notificationNum", badgeCount);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.vivo.launcher");
    }
}
