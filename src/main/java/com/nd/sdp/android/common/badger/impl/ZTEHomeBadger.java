package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 中兴桌面：调用其内容提供者的 setAppUnreadCount
 */
public class ZTEHomeBadger extends ShortcutBadger {

    ZTEHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Bundle extra = new Bundle();
        extra.putInt("app_badge_count", badgeCount);
        extra.putString("app_badge_component_name", getComponentName().flattenToString());
        try {
            mContext.getContentResolver().call(Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"), "setAppUnreadCount", null, extra);
        } catch (RuntimeException e) {
            throw new ShortcutBadgeException(e.getMessage());
        }
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.zte.mifavor.launcher");
    }
}
