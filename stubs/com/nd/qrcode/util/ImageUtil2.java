// Stand-in for the QR component's helpers (absent from the sources): this app's id and the Activity behind a Context.
package com.nd.qrcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.nd.smartcan.appfactory.AppFactory;

public final class ImageUtil2 {
    private ImageUtil2() {
    }

    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
