/*
 * Shows a toast for a failed request, using the first non-empty text among three: the server's
 * extra error message, the throwable's own message, and a fixed fallback string.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Tells the user why a collection request failed: the server's message when it gave one.
 */
public final class ToastExceptionUtils {

    private ToastExceptionUtils() {
    }

    public static void toastException(Context context, Throwable e) {
        String message = null;
        // Only a ResourceException carries the server's extra error info. Other throwables go
        // straight to getMessage.
        if (e instanceof ResourceException) {
            ResourceException re = (ResourceException) e;
            if (re.getExtraErrorInfo() != null) {
                message = re.getExtraErrorInfo().getMessage();
            }
        }
        if (TextUtils.isEmpty(message) && e != null) {
            message = e.getMessage();
        }
        // A null throwable also lands here and gets the fallback string.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show(context, R.string.collections_request_failed);
        } else {
            ToastUtils.show(context, message);
        }
    }
}
