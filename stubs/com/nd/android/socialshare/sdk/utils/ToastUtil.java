/*
 * Stand-in for the maker's social share SDK's toast helper.
 */
package com.nd.android.socialshare.sdk.utils;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
