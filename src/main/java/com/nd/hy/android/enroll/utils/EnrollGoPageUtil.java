package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a page of another component by its cmp:// address.
 */
public final class EnrollGoPageUtil {

    private EnrollGoPageUtil() {
    }

    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
