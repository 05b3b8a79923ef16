/*
 * Static pass-through to android.util.Log: each method forwards its tag and message unchanged to
 * the Log call of the same level, so output and filtering follow Logcat rules.
 */
package com.nd.uc.account.internal.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void v(String Tag, String msg) {
        Log.v(Tag, msg);
    }

    public static void d(String Tag, String msg) {
        Log.d(Tag, msg);
    }

    public static void i(String Tag, String msg) {
        Log.i(Tag, msg);
    }

    public static void w(String Tag, String msg) {
        Log.w(Tag, msg);
    }

    public static void e(String Tag, String msg) {
        Log.e(Tag, msg);
    }

}
