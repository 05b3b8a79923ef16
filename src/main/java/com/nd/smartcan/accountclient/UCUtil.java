/*
 * Static helpers for the account client's requests and queries. One builds an option map that
 * marks a request to go without the Authorization header. One escapes user text for SQLite LIKE
 * patterns with '/' as the escape character. One adds a header describing the app and device. Each
 * helper is independent and keeps no state.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 账号模块工具
 */
public final class UCUtil {

    private UCUtil() {
    }

    /**
     * @return 不带 Authorization 头的请求选项（登录前的接口用）
     */
    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", "true");
        return options;
    }

    /**
     * 转义 SQLite LIKE 中的通配符，转义符为 '/'
     */
    public static String sqliteEscape(String keyword) {
        if (keyword == null) {
            return "";
        }
        // Slashes are doubled first so the escapes added by the later replacements are not escaped
        // again, and single quotes are doubled as in SQL literals. For example, "a_b%" becomes
        // "a/_b/%". The result only works as intended when the LIKE clause names '/' as its ESCAPE
        // character.
        return keyword.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]")
                .replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }

    /**
     * 加上客户端信息头 uc-coll：应用/版本 版本号 (机型;Android 系统版本;高x宽;设备标识)，供服务端统计
     */
    public static void addUcColl(ClientResource cr) {
        // Starts empty so that any failure in the try block, such as the package lookup, still
        // sends the header with an empty value.
        String value = "";
        try {
            Context context = AppContextUtils.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example value: "Demo/1.2 12 (Pixel;Android 30;2400x1080;id)". Height comes before
            // width. The label and model are URI-encoded so spaces or non-ASCII text stay inside
            // one header value.
            value = String.format(Locale.ENGLISH, "%s/%s %s (%s;Android %s;%sx%s;%s)",
                    Uri.encode(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()))),
                    info.versionName, info.versionCode, Uri.encode(Build.MODEL), Build.VERSION.SDK_INT,
                    dm.heightPixels, dm.widthPixels, DeviceInfoUtil.getUcDeviceId());
        } catch (Exception e) {
            // 取不到时发送空值
        }
        cr.addHeader("uc-coll", value);
    }
}
