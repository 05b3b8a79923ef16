/*
 * Detects vendor system builds from reflection on Build, the manufacturer string and system build
 * properties. Both checks are static, keep no state, and are used by FloatWinPermissionUtils to
 * pick how to test overlay permission.
 */
package com.nd.android.im.remind.sdk.utils;

import android.os.Build;

import com.nd.sdp.im.transmit.interceptor.util.BuildProperties;

import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceUtil {
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 是否为魅族
     *
     * @return 包含smartbar rtn true
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws rather than returning null when the method is absent, so reaching
            // this line always yields true. The manufacturer substring test runs only in the two
            // catch branches.
            return method != null;
        } catch (final NoSuchMethodException e) {
            // 方法不存在
            return Build.MANUFACTURER.indexOf("Meizu") != -1 || Build.MANUFACTURER.indexOf("魅族") != -1;
        } catch (SecurityException e) {
            return Build.MANUFACTURER.indexOf("Meizu") != -1 || Build.MANUFACTURER.indexOf("魅族") != -1;
        }
    }

    /**
     * 是否为miui系统
     */
    public static boolean isMiUi() {
        BuildProperties prop = null;
        try {
            prop = BuildProperties.newInstance();
            // Any one of the three keys being present is enough. A read failure returns false, and
            // the finally block closes the properties in both cases.
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (prop != null) {
                prop.close();
            }
        }
    }
}
