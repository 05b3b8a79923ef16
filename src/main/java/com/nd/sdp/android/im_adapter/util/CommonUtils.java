/*
 * Decides whether Android O adaptation applies. The result is true only when the device runs O or
 * later and the app's targetSdkVersion is at least O. Example: device 28 with target 25 gives
 * false.
 */
package com.nd.sdp.android.im_adapter.util;

import android.content.Context;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class CommonUtils {
    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断是否需要适配
     *
     * 满足条件：
     * 1. android 版本为 O 或以上
     * 2. targetSdkVersion 不低于 26
     *
     * @return 是否需要进行适配
     */
    public static boolean needAdapt(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.O;
    }

}
