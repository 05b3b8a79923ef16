/*
 * Turns a Throwable into text to show the user. DaoException and ResourceException first go
 * through their extra error info: its code is mapped to a same-named string resource, then the
 * server message is tried, then connector and interceptor-cancel status codes map to a generic
 * network-unavailable string. Unknown hosts map straight to that string, other throwables yield
 * their own message, and null yields null.
 */
package com.nd.sdp.im.common.utils.exception;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

public class ExceptionUtils {
    public ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Dispatches on the runtime type to the typed overloads below; ctx is only used on the DAO,
     * resource and unknown-host paths.
     */
    public static String getDisplayMessage(Context ctx, Throwable e) {
        String msg = null;
        if(e != null) {
            if(e instanceof DaoException) {
                msg = getDisplayMessage(ctx, (DaoException)e);
            }else if(e instanceof ResourceException){
                msg = getDisplayMessage(ctx, (ResourceException)e);
            }else if(e instanceof UnknownHostException){
                msg = ctx.getString(R.string.im_chat_network_unavailable);
            }else {
                msg = e.getMessage();
            }
        }

        return msg;
    }

    /**
     * Prefers the decoded extra error info; only when that is empty does the status code choose
     * the network fallback, which may itself be null.
     */
    public static String getDisplayMessage(Context ctx, DaoException e) {
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());

        // If reading the status code throws, for example on a null status, the failure is logged
        // and the decoded message, possibly null, is returned.
        try {
            int code = e.getStatus().getCode();
            if(TextUtils.isEmpty(msg)) {
                msg = getMafError(ctx, code);
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            Logger.e(ExceptionUtils.class, "get error fail");
        }

        return msg;
    }

    /**
     * Same lookup as the DaoException overload, applied to the REST ResourceException.
     */
    public static String getDisplayMessage(Context ctx, ResourceException e) {
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());

        try {
            int code = e.getStatus().getCode();
            if(TextUtils.isEmpty(msg)) {
                msg = getMafError(ctx, code);
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            Logger.e(ExceptionUtils.class, "get error fail");
        }

        return msg;
    }

    /**
     * Returns null when there is no info or its code is empty; otherwise it returns the localized
     * resource text, or the raw message when no resource matches.
     */
    private static String decodeErrorInfo(Context ctx, ExtraErrorInfo e) {
        String errInfo = null;
        if(e != null && !TextUtils.isEmpty(e.getCode())) {
            errInfo = decodeMessageByCode(ctx, e.getCode());
            if(TextUtils.isEmpty(errInfo)) {
                errInfo = e.getMessage();
            }
        }

        return errInfo;
    }

    private static String decodeMessageByCode(Context ctx, String code) {
        // Slashes are not allowed in Android resource names, so a code such as "a/b" is looked up
        // as "a_b".
        String resName = code.replace("/", "_");
        int strId = getStrIdByName(ctx, resName);
        // getIdentifier returns 0 when nothing matches, so a non-positive id means there is no
        // localized text.
        return strId > 0?ctx.getString(strId):null;
    }

    private static int getStrIdByName(Context ctx, String name) {
        // Searches the app's own package for a string resource; a null context or an empty name
        // returns 0 without a lookup.
        return ctx != null && !TextUtils.isEmpty(name)?ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()):0;
    }

    private static String getMafError(Context ctx, int code) {
        // Only the three connector errors and the interceptor-cancel status count as network
        // problems; every other code gives null, so the caller's empty result stays empty.
        if(code != Status.CONNECTOR_ERROR_UNKNOWN.getCode() && code != Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode() && code != Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() && code != Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return null;
        } else {
            return ctx.getString(R.string.im_chat_network_unavailable);
        }
    }
}
