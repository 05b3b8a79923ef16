/*
 * Shows short toasts from a string resource or text. Empty text is skipped, and one overload uses
 * the application context so callers need no Context of their own.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {

    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        // Null or empty text shows nothing rather than a blank toast.
        if(StringUtil.isEmpty(msg)){
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The application context comes from the app factory, so this works without an Activity,
        // for example after a screen has closed.
        final Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        show(context, resId);
    }
}
