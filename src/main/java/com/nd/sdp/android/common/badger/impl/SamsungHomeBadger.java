package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 三星桌面：通用角标广播（同 DefaultBadger）
 */
public class SamsungHomeBadger extends DefaultBadger {

    SamsungHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.sec.android.app.launcher", "com.sec.android.app.twlauncher");
    }
}
