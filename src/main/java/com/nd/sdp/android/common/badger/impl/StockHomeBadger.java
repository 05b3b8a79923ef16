package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 原生桌面：角标来自通知，这里只设置通知的数量
 */
public class StockHomeBadger extends ShortcutBadger {

    StockHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        if (mNotification == null) {
            throw new ShortcutBadgeException("stock launcher shows badges of notifications only");
        }
        mNotification.number = badgeCount;
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.android.launcher3", "com.google.android.apps.nexuslauncher");
    }
}
