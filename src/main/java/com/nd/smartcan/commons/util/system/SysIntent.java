/*
 * Opens the system dialer with a number filled in. It returns silently on a null context, an empty
 * number, or a device that has no dialer.
 */
package com.nd.smartcan.commons.util.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 系统界面的入口：拨号
 */
public final class SysIntent {

    private SysIntent() {
    }

    /** 打开拨号界面并填好号码（不直接拨出）；没有号码或没有拨号界面时什么也不做 */
    public static void dial(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a context that is not an Activity, such as an Application or a
        // Service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 设备上没有拨号界面
        }
    }
}
