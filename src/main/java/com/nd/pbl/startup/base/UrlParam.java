/*
 * Builds the common request parameters for the component's services. These are a header map
 * created once and cached statically, the base and message-service URLs from Environment, and the
 * user id. Each call returns a new UrlParam with its own copy of the headers.
 */
package com.nd.pbl.startup.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.pbl.startup.BuildConfig;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParam extends StarParam {
    private static final long serialVersionUID = 1L;

    public static final String SERVICE_URL = "_url";
    public static final String MESSAGE_SERVICE_URL = "_messageService";
    public static final String USER_ID = "_userId";
    public static Map<String, String> mHeaders;

    public static UrlParam getGlobalParam() {
        initHeaders();
        UrlParam param = new UrlParam();
        // Copying the cached map means that changes to one param's headers reach neither mHeaders
        // nor any other param.
        param.put("$headers", new HashMap<String, String>(mHeaders));
        param.put(SERVICE_URL, Environment.getInstance().getBaseUrl("baseHost"));
        param.put(MESSAGE_SERVICE_URL, Environment.getInstance().getBaseUrl("messageService"));
        param.put(USER_ID, getUserId());
        return param;
    }

    private static void initHeaders() {
        // Built only on the first call; later calls reuse the cached map unchanged.
        if (mHeaders == null) {
            Map<String, String> headers = new HashMap<String, String>();
            // init headers
            if (AppContextUtils.getContext() != null) {
                String AppId = AppContextUtils.getContext().getPackageName();
                headers.put("AppId", AppId);
                try {
                    // If the package lookup fails, the exception is swallowed; AppVer is omitted
                    // and the remaining headers are still added.
                    PackageInfo info = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppId, 0);
                    String AppVer = info.versionName;
                    headers.put("AppVer", AppVer);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            headers.put("SysName", "Android");
            headers.put("SysVer", Build.VERSION.RELEASE);
            // Yields "com.nd.pbl.startup-alert-component", the same key Environment uses to read
            // the service configuration.
            headers.put("ComponentId", BuildConfig.COMPONENT_NAME + "-component");
            headers.put("ComponentVer", BuildConfig.VERSION_NAME);
            mHeaders = headers;
        }
    }
}
