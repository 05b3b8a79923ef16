package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * ADW 桌面：广播角标数
 */
public class AdwHomeBadger extends ShortcutBadger {

    AdwHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("org.adw.launcher.counter.SEND");
        intent.putExtra("PNAME", getContextPackageName());
        intent.putExtra("CNAME", getEntryActivityName());
        intent.putExtra("COUNT", badgeCount);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("org.adw.launcher", "org.adwfreak.launcher");
    }
}
