/*
 * Writes debug and error messages to the Android log under one fixed tag through static methods,
 * and runs String.format only when format arguments are passed.
 */
package com.nd.paysdk.core.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {
    private static final String TAG = "ndpaysdk";
    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String msg, Object... args) {
        // With no arguments, msg is logged unchanged, so a literal "%" in it is safe; with
        // arguments, a mismatched format throws before anything is logged.
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg, Object... args) {
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        android.util.Log.e(TAG, msg);
    }

    public static void e(Throwable e, String msg, Object... args) {
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        // Passing the Throwable makes Log.e append its stack trace after msg.
        android.util.Log.e(TAG, msg, e);
    }

}
