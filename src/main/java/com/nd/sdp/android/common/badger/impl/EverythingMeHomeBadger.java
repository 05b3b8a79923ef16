package com.nd.sdp.android.common.badger.impl;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * EverythingMe 桌面：写入其内容提供者
 */
public class EverythingMeHomeBadger extends ShortcutBadger {

    EverythingMeHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        ContentValues values = new ContentValues();
        values.put("package_name", getContextPackageName());
        values.put("activity_name", getEntryActivityName());
        values.put("count", badgeCount);
        mContext.getContentResolver().insert(Uri.parse("content://me.everything.badger/apps"), values);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("me.everything.launcher");
    }
}
