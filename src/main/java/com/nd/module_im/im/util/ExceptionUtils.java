/*
 * Turns exceptions into text for the user. For DaoException and ResourceException, the extra error
 * info's code, with '/' replaced by '_', is looked up as a string resource name, falling back to
 * the info's own message. Only when that yields nothing is the status code mapped, and four
 * connector statuses give the network-unavailable string. An UnknownHostException also gives that
 * string, any other throwable gives its getMessage, and the result may be null.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * @description Exception/Throwable对应的信息处理
 */
public final class ExceptionUtils {

    public  ExceptionUtils(){
    }

    public static String getDisplayMessage(Context context, DaoException daoException){
        String errorMessage = getErrorMessageFromInfo(context, daoException.getExtraErrorInfo());
        try{
            // Any exception while reading the status is logged, and the message from the extra
            // info is returned unchanged, possibly null.
            int status = daoException.getStatus().getCode();
            if(TextUtils.isEmpty(errorMessage))
                errorMessage = getNetworkErrorMessageForStatus(context, status);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return errorMessage;
    }

    public static String getDisplayMessage(Context context, ResourceException resourceException){
        String errorMessage = getErrorMessageFromInfo(context, resourceException.getExtraErrorInfo());
        try{
            int status = resourceException.getStatus().getCode();
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage = getNetworkErrorMessageForStatus(context, status);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return errorMessage;
    }

    /**
     * Returns the extra-info code for the two REST exception types, or an empty string for other
     * throwables or when there is no extra info.
     */
    public static String getExtraErrorCode(Throwable e){
        String extraErrorCode = "";
        if(e instanceof DaoException){
            if(((DaoException)e).getExtraErrorInfo() != null)
                extraErrorCode = ((DaoException)e).getExtraErrorInfo().getCode();
        }else if(e instanceof ResourceException){
            if(((ResourceException)e).getExtraErrorInfo() != null)
                extraErrorCode = ((ResourceException)e).getExtraErrorInfo().getCode();
        }
        return extraErrorCode;
    }

    public static String getDisplayMessage(Context context, Throwable throwable){
        if(throwable == null)
            return null;

        if (throwable instanceof DaoException){
            return getDisplayMessage(context, (DaoException)throwable);
        } else if (throwable instanceof ResourceException){
            return getDisplayMessage(context, (ResourceException)throwable);
        }

        // Among the remaining throwables, a host lookup failure maps to the network message and
        // anything else to its own message.
        if (throwable instanceof UnknownHostException){
            return context.getString(R.string.im_chat_network_unavailable);
        }

        return throwable.getMessage();
    }

    private static String getErrorMessageFromInfo(Context context, ExtraErrorInfo extraErrorInfo){
        // A null info or an empty code means no mapping, and the caller then falls back to the
        // status code.
        if(extraErrorInfo == null || TextUtils.isEmpty(extraErrorInfo.getCode()))
            return null;
        String message = getStringResourceForKey(context, extraErrorInfo.getCode());
        if(TextUtils.isEmpty(message)){
            message = extraErrorInfo.getMessage();
        }
        return message;
    }

    private static String getStringResourceForKey(Context context, String key){
        // Resource names cannot contain '/', so a code such as "A/B" is looked up as "A_B".
        String strKey = key.replace("/", "_");
        int resId = findStringResourceId(context, strKey);
        // getIdentifier returns 0 when no such resource exists, and 0 maps to null.
        return resId > 0 ? context.getString(resId) : null;
    }

    private static int findStringResourceId(Context context, String resourceKey){
        // A null context or an empty key also yields 0.
        return context == null || TextUtils.isEmpty(resourceKey) ? 0 :
                context.getResources().getIdentifier(resourceKey, "string", context.getPackageName());
    }

    private static String getNetworkErrorMessageForStatus(Context context, int status){
        String msg = null;
        // Only these four connector statuses map to a message; any other status returns null.
        if (status == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || status == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            msg = context.getString(R.string.im_chat_network_unavailable);
        }
        return msg;
    }
}
