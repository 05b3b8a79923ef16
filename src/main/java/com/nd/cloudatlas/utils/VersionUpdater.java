/*
 * Compares the stored SDK version with the current one: equal values return at once, a first run
 * only records the version, and a differing stored version resets persisted data before recording.
 */
package com.nd.cloudatlas.utils;

import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.persist.IPersist;

/**
 * SDK 版本变化时清掉旧版本留下的持久化数据，并记下当前版本。
 */
public final class VersionUpdater {

    private VersionUpdater() {
    }

    public static void updateIfNeeded(IPersist persist) {
        String old = persist.querySdkVersion();
        if (TextUtils.equals(old, Constant.SDK_VER)) {
            return;
        }
        if (!TextUtils.isEmpty(old)) {
            LogProxy.d("sdk version changed from " + old + " to " + Constant.SDK_VER + ", reset persisted data");
            persist.reset();
        }
        persist.saveSdkVersion(Constant.SDK_VER);
    }
}
