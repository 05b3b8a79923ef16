package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 华硕桌面：通用角标广播，另带 VIP 数
 */
public class AsusHomeBadger extends ShortcutBadger {

    AsusHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent(DefaultBadger.INTENT_ACTION);
        intent.putExtra(DefaultBadger.EXTRA_COUNT, badgeCount);
        intent.putExtra(DefaultBadger.EXTRA_PACKAGE, getContextPackageName());
        intent.putExtra(DefaultBadger.EXTRA_CLASS, getEntryActivityName());
        intent.putExtra("badge_vip_count", 0);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.asus.launcher");
    }
}
