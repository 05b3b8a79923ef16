/*
 * Turns an exception into a message string for the user. The Throwable overload picks a path by
 * type. For DaoException and ResourceException it first looks for a string resource named after
 * the extra error info code, with slashes turned into underscores. If none is found it uses the
 * message in that info, and failing that it maps a few connector and cancel status codes to the
 * network-unavailable text. UnknownHostException maps straight to that text; every other case
 * gives null, which getExceptionMessage replaces with the caller's default.
 */
package com.nd.contentService.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 异常处理类
 */
public final class ContentServiceExceptionUtils {
    public ContentServiceExceptionUtils () {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // for DaoException
    public static String getDisplayMessage(Context ctx, DaoException e) {
        // 根据错误CODE，区分国际化
        String msg =  decodeErrorInfo(ctx,e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        // TextUtils.isEmpty treats null and "" alike, so the status code is consulted only when
        // the extra info gave nothing, and a code-specific message always wins.
        if(TextUtils.isEmpty(msg)) {
            // 根据错误CODE，区分国际化
            msg = getMafError(ctx,code);
        }
        // Still null when neither the extra info nor the status code matches anything.
        return  msg;
    }

    // for ResourceException
    public static String getDisplayMessage(Context ctx, ResourceException e) {
        // 优先根据code读取资源string
        String msg = decodeErrorInfo(ctx,e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        if(TextUtils.isEmpty(msg)) {

            // 根据错误CODE，区分国际化
            msg = getMafError(ctx,code);
        }
        return  msg;
    }

    // for Common
    public static String getDisplayMessage(Context ctx, Throwable e) {
        // Stays null for a null throwable and for any type other than the three tested; instanceof
        // also sends subclasses down the same branch.
        String errroMsg = null;
        if(e!=null) {
            if (e instanceof DaoException) {
                DaoException  daoException = (DaoException)e;
                errroMsg = getDisplayMessage(ctx,daoException);
            } else if (e instanceof ResourceException) {
                ResourceException resourceException = (ResourceException)e;
                errroMsg = getDisplayMessage(ctx,resourceException);
            }else if (e instanceof UnknownHostException) {
                errroMsg = ctx.getString(R.string.contentservicesdk_network_unavailable);
            }
        }

        return  errroMsg;
    }

    private static String decodeErrorInfo(Context ctx,ExtraErrorInfo e) {

        String msgGet = null;
        // A null info object or an empty code skips all lookups and returns null.
        if(e !=  null && !TextUtils.isEmpty(e.getCode())) {
            // 优先根据code读取资源string
            msgGet = decodeMessageByCode(ctx,e.getCode());
            if(TextUtils.isEmpty(msgGet)) {
                // The message carried in the error is used only when no resource matches the code,
                // and it may itself be null or empty.
                msgGet = e.getMessage();
            }
        }

        return  msgGet;
    }

    private static String decodeMessageByCode(Context ctx,String code) {
        // Example: code "a/b" becomes the resource name "a_b".
        String resourceCode = code.replace("/","_");
        int strResourceId = getStrIdByName(ctx,resourceCode);

        // getIdentifier returns 0 when no string resource of that name exists in the app package,
        // so only a positive id is read.
        if(strResourceId > 0) {
            return  ctx.getString(strResourceId);
        } else {
            return  null;
        }
    }

    private  static  int getStrIdByName(Context ctx,String resourceCode) {
        // A null context or an empty name gives 0, the same "not found" value that getIdentifier
        // uses.
        if(ctx != null && !TextUtils.isEmpty(resourceCode)) {
            Resources resources = ctx.getResources();
            return  resources.getIdentifier(resourceCode,"string",ctx.getPackageName());
        }
        return  0;
    }

    private static String getMafError(Context ctx,int code) {
        String msg = null;
        // Only these four statuses produce text, and all share the network-unavailable string; any
        // other code leaves null.
        if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()
                ) {
            msg = ctx.getString(R.string.contentservicesdk_network_unavailable);
        }

        return  msg;
    }

    public static String getExceptionMessage(Context ctx,Throwable e, String dftMsg) {
        String msg = getDisplayMessage(ctx, e);
        // Only a null result falls back to dftMsg.
        return msg != null ? msg : dftMsg;
    }

    public static String getExceptionMessage(Context ctx,Throwable e, int dftResId) {
        String msg = getDisplayMessage(ctx, e);
        if (msg == null) {
            // dftResId must name a string resource, because Context.getString throws
            // Resources.NotFoundException for an unknown id.
            msg = ctx.getString(dftResId);
        }
        return msg;
    }
}
