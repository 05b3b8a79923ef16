/*
 * Gathers client environment details for outgoing requests. It maps numeric request-method codes
 * to HTTP verb names and assembles the collector header value describing app, device, screen and
 * network. getUcColl relies on getApplicationName and getDeviceName for two of its fields. The
 * device name is looked up once and kept in a static field.
 */
package com.nd.uc.account.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;

import java.util.Locale;

public final class UcUtil {
    
    private static final String TAG = UcUtil.class.getSimpleName();

    /**
     * Null until getDeviceName first runs, then reused for the rest of the process.
     */
    private static String sDeviceName;

    private UcUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求方法
     * 
     * @param method
     *            int
     * @return String 方法名称
     */
    public static String methodToString(int method) {
        String result = "GET";
        // Unknown codes keep the "GET" default, e.g. 7 gives "PATCH" but 42 gives "GET"; -1 is the
        // only negative code with its own name.
        switch (method) {
            case 0:
                result = "GET";
                break;

            case 1:
                result = "POST";
                break;

            case 2:
                result = "PUT";
                break;

            case 3:
                result = "DELETE";
                break;

            case 4:
                result = "HEAD";
                break;

            case -1:
                result = "DEPRECATED_GET_OR_POST";
                break;

            case 5:
                result = "OPTIONS";
                break;

            case 6:
                result = "TRACE";
                break;

            case 7:
                result = "PATCH";
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * 获取 header key-Collector，用于服务端统计客户端信息
     * 
     * @return String key-Collector
     */
    public static String getUcColl(Context context) {
        String result = "";
        try {
            String appName = getApplicationName(context);
            // App name, model and device name are URI-encoded so that spaces, semicolons or
            // parentheses cannot break the header layout.
            appName = Uri.encode(appName);

            String model = android.os.Build.MODEL;
            model = Uri.encode(model);

            int versionCode = Tools.getVersionCode(context);

            String versionName = Tools.getVersionName(context);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // Locale.ENGLISH keeps digits ASCII. Height is written before width, giving e.g.
            // "App/1.2 12 (Model;Android 28;1920x1080;…)", followed by network type, device id and
            // device name.
            result = String.format(Locale.ENGLISH, "%s/%s %s (%s;Android %s;%sx%s;%s;%s;%s)",
                appName, versionName, versionCode, model, Build.VERSION.SDK_INT, dm.heightPixels,
                dm.widthPixels, SystemInfoUtil.getNetworkTypeName(context),
                DeviceInfoUtil.getUcDeviceId(), Uri.encode(getDeviceName(context)));
        } catch (Exception e) {
            // Any exception is logged and "" is returned, never a partially built value.
            com.nd.smartcan.commons.util.logger.Logger.w(TAG, "getUcColl:" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取应用程序名称
     * 
     * @return 程序名称
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means no string resource backs the label, so "" is returned rather than
        // looking up id 0.
        return stringId == 0 ? "" : context.getString(stringId);
    }
    
    private static String getDeviceName(Context context){
        // Read once; an empty or missing "device_name" setting falls back to Build.MODEL, and the
        // cached value is never refreshed.
        if (sDeviceName == null) {
            sDeviceName = Settings.System.getString(context.getContentResolver(), "device_name");
            if (TextUtils.isEmpty(sDeviceName)) {
                sDeviceName = Build.MODEL;
            }
        }
        return sDeviceName;
    }
}
