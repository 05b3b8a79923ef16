package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * ZUK 桌面：调用其内容提供者的 setAppBadgeCount
 */
public class ZukHomeBadger extends ShortcutBadger {

    ZukHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Bundle extra = new Bundle();
        extra.putInt("app_badge_count", badgeCount);
        try {
            mContext.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        } catch (RuntimeException e) {
            throw new ShortcutBadgeException(e.getMessage());
        }
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.zui.launcher");
    }
}
