package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * OPPO 桌面：广播未处理事件数
 */
public class OPPOHomeBadger extends ShortcutBadger {

    OPPOHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("com.oppo.unsettledevent");
        intent.putExtra("pakeageName", getContextPackageName());
        intent.putExtra("number", badgeCount);
        intent.putExtra("upgradeNumber", badgeCount);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.oppo.launcher");
    }
}
