/*
 * Opens a link page through AppFactory's routing, using the caller's context or else the
 * application context stored by init.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the links of favorites in the program's web container (through AppFactory's routing).
 */
public final class WebViewManager {
    private static Context sContext;

    private WebViewManager() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Only the application context is stored in the static field, not the context that was
            // passed in.
            sContext = context.getApplicationContext();
        }
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Before init, and with a null context, ctx is null and the link is dropped without any
        // message.
        Context ctx = context != null ? context : sContext;
        if (ctx != null) {
            AppFactory.instance().goPage(ctx, url);
        }
    }
}
