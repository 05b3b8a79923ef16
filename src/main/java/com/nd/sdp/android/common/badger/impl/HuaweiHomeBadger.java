package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 华为桌面：调用其内容提供者的 change_badge
 */
public class HuaweiHomeBadger extends ShortcutBadger {

    HuaweiHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Bundle extra = new Bundle();
        extra.putString("package", getContextPackageName());
        extra.putString("class", getEntryActivityName());
        extra.putInt("badgenumber", badgeCount);
        try {
            mContext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (RuntimeException e) {
            throw new ShortcutBadgeException(e.getMessage());
        }
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.huawei.android.launcher");
    }
}
