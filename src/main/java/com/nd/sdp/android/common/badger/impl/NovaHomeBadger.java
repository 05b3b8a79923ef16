package com.nd.sdp.android.common.badger.impl;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * Nova 桌面：写入 TeslaUnread 内容提供者
 */
public class NovaHomeBadger extends ShortcutBadger {

    NovaHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        ContentValues values = new ContentValues();
        values.put("tag", getContextPackageName() + "/" + getEntryActivityName());
        values.put("count", badgeCount);
        mContext.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.teslacoilsw.launcher");
    }
}
