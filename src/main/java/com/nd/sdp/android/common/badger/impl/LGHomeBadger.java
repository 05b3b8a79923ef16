package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * LG 桌面：通用角标广播
 */
public class LGHomeBadger extends ShortcutBadger {

    LGHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent(DefaultBadger.INTENT_ACTION);
        intent.putExtra(DefaultBadger.EXTRA_COUNT, badgeCount);
        intent.putExtra(DefaultBadger.EXTRA_PACKAGE, getContextPackageName());
        intent.putExtra(DefaultBadger.EXTRA_CLASS, getEntryActivityName());
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.lge.launcher", "com.lge.launcher2");
    }
}
