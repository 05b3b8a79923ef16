/*
 * Stand-in for the maker's data layer SDK manager: hands its callers the running Application.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;
import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    /** The running Application (set up at start through AppContextUtils). */
    public Application getApp() {
        Context context = AppContextUtils.getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
