/*
 * Holds the Application in a volatile static so a value set on one thread is seen by others; it is
 * null until set.
 */
package com.nd.cloudatlas.utils;

import android.app.Application;

/**
 * 保存 SDK 初始化时的 Application，供后续取用。
 */
public final class AppContextKeeper {

    private static volatile Application sApplication;

    private AppContextKeeper() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
