package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * Apex 桌面：广播角标数
 */
public class ApexHomeBadger extends ShortcutBadger {

    ApexHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", getContextPackageName());
        intent.putExtra("count", badgeCount);
        intent.putExtra("class", getEntryActivityName());
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.anddoes.launcher");
    }
}
