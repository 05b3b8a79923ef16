/*
 * Vibrates the device once for VIBRATE_DURATION, 1000 milliseconds, through the system Vibrator
 * service and logs the call.
 */
package com.nd.sdp.module.bridge.utils;

import android.content.Context;
import android.os.Vibrator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 震动工具类
 */
public final class VibratorUtil {

    /**
     *震动时长（毫秒）
     */

    public static final long VIBRATE_DURATION = 1000;

    private static final String TAG = "震动帮助工具";

    private VibratorUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *震动
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrate call returns without waiting, and the app needs the VIBRATE permission for
        // it to work.
        vibrator.vibrate(VIBRATE_DURATION);
        LogUtils.d(TAG, "call vibrator...");

    }



}
