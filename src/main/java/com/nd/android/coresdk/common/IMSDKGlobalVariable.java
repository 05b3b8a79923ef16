package com.nd.android.coresdk.common;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The IM SDK's global state: the application context and the signed-in IM user (uid, set by
 * ConnectServiceImpl when the IM starts and reset to 0 when it stops). A user's IM uri is the uid's text;
 * the user's IM database is named after the uid.
 */
public class IMSDKGlobalVariable {
    private static volatile long sUid;

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static long getCurrentUid() {
        return sUid;
    }

    /** The signed-in user's IM uri ("" while nobody is signed in). */
    public static String getCurrentUri() {
        long uid = sUid;
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public static String getDefaultDbName() {
        return "im_sdk_" + sUid + ".db";
    }

    public static void setUid(long uid) {
        sUid = uid;
    }
}
