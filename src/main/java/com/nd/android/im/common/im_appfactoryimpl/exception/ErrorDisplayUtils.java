/*
 * Turns server error details into localized strings for the display proxies. An error code is
 * matched to a string resource of the same name, and a small set of connector status codes is
 * matched to one network-unavailable string; both paths return null when nothing matches.
 */
package com.nd.android.im.common.im_appfactoryimpl.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

class ErrorDisplayUtils {
    ErrorDisplayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when e is null or its code is empty, even if a message is present; a code with
     * no matching resource falls back to the raw message.
     */
    static String decodeErrorInfo(Context ctx, ExtraErrorInfo e) {
        String s = null;
        if (e != null && !TextUtils.isEmpty(e.getCode())) {
            s = decodeMessageByCode(ctx, e.getCode());
            if (TextUtils.isEmpty(s)) {
                s = e.getMessage();
            }
        }
        return s;
    }

    private static String decodeMessageByCode(Context ctx, String code) {
        // A code "x/y" is looked up as the string resource "x_y"; getIdentifier returns 0 when no
        // such resource exists, which makes the result null.
        String resName = code.replace("/", "_");
        int id = getStrIdByName(ctx, resName);
        return id > 0 ? ctx.getString(id) : null;
    }

    private static int getStrIdByName(Context ctx, String name) {
        if (ctx != null && !TextUtils.isEmpty(name)) {
            return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        } else {
            return 0;
        }
    }

    /**
     * Only the four connector statuses below yield a message; every other code gives null and
     * leaves the caller's message empty.
     */
    static String getMafError(Context ctx, int code) {
        if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return ctx.getString(R.string.im_proxy_chat_network_unavailable);
        }
        return null;
    }
}
