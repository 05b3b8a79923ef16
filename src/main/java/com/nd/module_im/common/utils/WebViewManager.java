package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

/**
 * Opens web links of the IM screens in the app's web container (AppFactory's http pages), with
 * the container's menu entries (_maf_menu_ids) and extra values in the link's query.
 */
public final class WebViewManager {
    private static final String KEY_MENU_IDS = "_maf_menu_ids";
    private static Context sContext;

    private WebViewManager() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, null);
    }

    public static void openUrl(Context context, String url, Map<String, String> extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context target = context != null ? context : sContext;
        AppFactory.instance().goPage(target, combineParams(url, extras));
    }

    /** The url with each of params and, when given, the menu ids of the web container. */
    public static String combineParams(String url, Map<String, String> params, String... menuIds) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        if (menuIds != null && menuIds.length > 0) {
            builder.appendQueryParameter(KEY_MENU_IDS, TextUtils.join(",", menuIds));
        }
        return builder.build().toString();
    }
}
