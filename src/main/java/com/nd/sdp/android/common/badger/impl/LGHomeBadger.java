package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * LG 桌面：通用角标广播（同 DefaultBadger）
 */
public class LGHomeBadger extends DefaultBadger {

    LGHomeBadger(Context context) {
        super(context);
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.lge.launcher", "com.lge.launcher2");
    }
}
