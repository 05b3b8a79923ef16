/*
 * Builds User-Agent and app id strings for gateway requests. getMafUserAgent formats a local user
 * agent from the app label, version and device data, reading the version through getVersionCode
 * and getVersionName. For a batch of sub-requests, getUserAgent gathers each request's User-Agent
 * header, and getUserAgents drops duplicates and joins the rest through
 * ClientResourceUtils.appendUserAgent. getAppId takes the first non-empty sdp-app-id header,
 * falling back to a given default or to the AppFactory appid environment value.
 */
package com.nd.sdp.android.mixgateway.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UserAgentUtils {
    public static final String USER_AGENT = "User-Agent";

    public UserAgentUtils() {
    }

    /**
     * Any exception while gathering the parts is logged, and the empty starting value is returned
     * instead of propagating the error.
     */
    public static String getMafUserAgent(Context context) {
        String maf_user_agent = "";

        try {
            String applicationName = context.getString(context.getApplicationInfo().labelRes);
            applicationName = Uri.encode(applicationName);
            String model = Uri.encode(Build.MODEL);
            int version_code = getVersionCode(context);
            String version_name = Uri.encode(getVersionName(context));
            String and_version = Uri.encode("Android " + Build.VERSION.RELEASE);
            // Screen size is read only when the context is an Activity, which adds a seventh
            // field; e.g. 1080 by 1920 pixels appends 1080*1920 after the Android version. For an
            // app labelled Demo at version 1.0, code 3, the result starts with Demo/1.0 3; spaces
            // inside fields become %20 through Uri.encode.
            if (context instanceof Activity) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                String resolution = Uri.encode(dm.widthPixels + "*" + dm.heightPixels);
                maf_user_agent = String.format(Locale.ENGLISH, "%s/%s %d (%s;%d;%s;%s)", applicationName, version_name, version_code, model, Build.VERSION.SDK_INT, and_version, resolution);
            } else {
                maf_user_agent = String.format(Locale.ENGLISH, "%s/%s %d (%s;%d;%s)", applicationName, version_name, version_code, model, Build.VERSION.SDK_INT, and_version);
            }
        } catch (Exception e) {
            Log.e("MixGateway", "getMafUserAgent:" + e.getMessage());
        }

        return maf_user_agent;
    }

    /**
     * Falls back to 0 if the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Falls back to the empty string if the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * A null list gives an empty string. Requests with null headers are skipped, while a request
     * whose headers lack User-Agent adds a null entry to the list passed on.
     */
    public static String getUserAgent(List<RequestX> requests) {
        if (requests == null) {
            return "";
        } else {
            List<String> uaList = new ArrayList();

            for (RequestX request : requests) {
                HashMap<String, String> requestHeaders = request.getHeaders();
                if (requestHeaders != null) {
                    uaList.add(requestHeaders.get("User-Agent"));
                }
            }

            String userAgent = getUserAgents(uaList);
            return userAgent;
        }
    }

    public static String getUserAgents(List<String> uaList) {
        String ua = "";
        if (uaList != null) {
            // Passing the list through a HashSet drops duplicates, so two sub-requests sharing one
            // agent contribute it once. The set's iteration order, not request order, decides the
            // join order.
            Set<String> uaSet = new HashSet();
            List<String> newUaList = new ArrayList();
            uaSet.addAll(uaList);
            newUaList.addAll(uaSet);

            for (String userAgent : newUaList) {
                Logger.d("MixGateway", "newUaList 分别 = " + userAgent);
                // Each distinct agent is folded into the running string, starting from empty; a
                // null list returns that empty string.
                ua = ClientResourceUtils.appendUserAgent(ua, userAgent);
            }
        }

        return ua;
    }

    /**
     * Uses the app's configured appid environment value as the fallback.
     */
    public static String getAppId(List<RequestX> requests) {
        return getAppId(requests, AppFactory.instance().getEnvironment("appid"));
    }

    /**
     * A null list returns defAppId directly, without logging.
     */
    public static String getAppId(List<RequestX> requests, String defAppId) {
        String appId = "";
        if (requests != null) {
            Iterator iterator = requests.iterator();

            while (iterator.hasNext()) {
                RequestX request = (RequestX) iterator.next();
                HashMap<String, String> headers = request.getHeaders();
                if (headers != null) {
                    String curId = headers.get("sdp-app-id");
                    // The first request with a non-empty sdp-app-id header wins; e.g. values of
                    // empty, then A, then B give A.
                    if (!TextUtils.isEmpty(curId)) {
                        appId = curId;
                        break;
                    }
                }
            }

            Logger.d("MixGateway", "子请求获取的appid = " + appId);
            // When no sub-request supplies an id, including when the list is empty, defAppId is
            // returned as given.
            if (TextUtils.isEmpty(appId)) {
                Logger.d("MixGateway", "appid 为空，配置获取 appid = " + defAppId);
                appId = defAppId;
            }

            return appId;
        } else {
            return defAppId;
        }
    }
}
