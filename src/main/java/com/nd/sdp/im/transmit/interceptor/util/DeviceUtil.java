/*
 * Identifies the running Android device: it builds a manufacturer-model-hardware label and detects
 * the Flyme and MIUI ROMs. Flyme is detected by looking up a Build method through reflection, with
 * the manufacturer string as a fallback, and MIUI by reading three build properties through
 * BuildProperties, which is closed in a finally block once opened.
 */
package com.nd.sdp.im.transmit.interceptor.util;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceUtil {

    public static final String DEVICE_PC = "pc";
    public static final String DEVICE_ANDROID = "android";
    public static final String DEVICE_IOS = "ios";

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    
    public static String getLocalDeviceInfo() {
        return android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + "-" + android.os.Build.HARDWARE;
    }
    
    public static boolean isFlyme() {
        try {
            // hasSmartBar为FlymeSDK的新增方法，非Flyme系统会抛出异常
            Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws rather than returning null, so reaching this line means the method
            // exists and the result is true.
            return method != null;
        } catch (NoSuchMethodException e) {
            // 无hasSmartBar方法，改用厂商名判断
        } catch (SecurityException e) {
            // 反射受限，改用厂商名判断
        }
        // Fallback when reflection fails: a substring match on the manufacturer, in either the
        // Latin or the Chinese spelling.
        return Build.MANUFACTURER.indexOf("Meizu") != -1 || Build.MANUFACTURER.indexOf("魅族") != -1;
    }
    
    public static boolean isMiUi() {
        BuildProperties prop = null;
        try {
            prop = BuildProperties.newInstance();
            // Any one of the three keys being present counts as MIUI; the null default marks a key
            // as absent.
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to read the properties is reported as not MIUI, not as an error.
            return false;
        }
        finally {
            if (prop != null) {
                prop.close();
            }
        }
    }
}
