package com.nd.sdp.android.common.badger.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

/**
 * 未识别的桌面：通用角标广播
 */
public class DefaultBadger extends ShortcutBadger {

    static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    static final String EXTRA_COUNT = "badge_count";
    static final String EXTRA_PACKAGE = "badge_count_package_name";
    static final String EXTRA_CLASS = "badge_count_class_name";

    DefaultBadger(Context context) {
        super(context);
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(EXTRA_COUNT, badgeCount);
        intent.putExtra(EXTRA_PACKAGE, getContextPackageName());
        intent.putExtra(EXTRA_CLASS, getEntryActivityName());
        mContext.sendBroadcast(intent);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.<String>asList();
    }
}
