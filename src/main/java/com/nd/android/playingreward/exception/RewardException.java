/*
 * Turns request failures into exceptions whose message is text the user can read, taken from app
 * string resources. parse is the entry point. It returns an existing RewardException as is.
 * Otherwise it builds one whose message comes from getDaoExceptionErrMsg. That method reads the
 * status and the server error code from an AccountException or DaoException and maps the code to a
 * string resource by name. localizeMessage can then replace the text with a fixed network message
 * chosen by status code. The public constructor sets status and error detail directly, and the
 * getters expose them.
 */
package com.nd.android.playingreward.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class RewardException extends Exception {
    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public RewardException(String message, Status status, ExtraErrorInfo detail) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = detail;
    }

    private RewardException(String message, Exception e, Status status, ExtraErrorInfo detail) {
        super(message, e);
        mStatus = status;
        mExtraErrorInfo = detail;
    }

    /**
     * Looks up a string resource by name in the app's own package. It returns 0 when no such
     * resource exists, or when the context is null or the name is empty.
     */
    private static int getStringResId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return 0;
    }

    /**
     * Replaces the message only when the status code matches one of four connector or interceptor
     * statuses. Any other status, or a null status, keeps the incoming message.
     */
    private static String localizeMessage(Context context, Status status, String message) {
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode())
                message = context.getString(R.string.waf_status_network_connection_failed);
            else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode())
                message = context.getString(R.string.waf_status_network_connection_timeout);
            else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode())
                message = context.getString(R.string.waf_status_cancel_by_interceptor);
            else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode())
                message = context.getString(R.string.waf_status_unknown_error);
        }
        return message;
    }

    /**
     * Returns an empty string when the exception carries error info whose code is empty.
     * Exceptions that are neither AccountException nor DaoException have no status and no info, so
     * they take the else branch below.
     */
    public static String getDaoExceptionErrMsg(Context context, Exception e) {

        String errMsg = "";
        Status status = null;
        ExtraErrorInfo extraErrorInfo = null;

        if (e instanceof AccountException) {
            status = ((AccountException) e).getStatus();
            extraErrorInfo = ((AccountException) e).getErrorInfo();
        } else if (e instanceof DaoException) {
            status = ((DaoException) e).getStatus();
            extraErrorInfo = ((DaoException) e).getExtraErrorInfo();
        }

        if (extraErrorInfo != null) {
            String type = extraErrorInfo.getCode();
            if (!TextUtils.isEmpty(type)) {
                try {
                    String code = type.trim();
                    // Example: "TRADE/insufficient_balance" becomes resource name
                    // "REWARD_INSUFFICIENT_BALANCE". replace rewrites every occurrence, and the
                    // whole name is upper-cased.
                    if (code.startsWith("TRADE/")) {
                        String resName = code.replace("TRADE/", "REWARD_").toUpperCase();
                        int resId = getStringResId(context, resName);
                        if (resId != 0) {
                            errMsg = context.getString(resId);
                        }
                    } else if (code.startsWith("WAF/")) {
                        String resName = code.replace("WAF/", "WAF_").toUpperCase();
                        int resId = getStringResId(context, resName);
                        String msg = "";
                        if (resId != 0) {
                            msg = context.getString(resId);
                        }
                        // For WAF codes a matching network status overrides the resource text,
                        // even when no resource was found.
                        errMsg = localizeMessage(context, status, msg);
                    }

                    //预期兜底错误提示
                    if(TextUtils.isEmpty(errMsg)){
                        // Codes with another prefix, or with no matching resource, end up here.
                        // The result is the unknown-error text followed by ":" and the trimmed
                        // code.
                        errMsg = context.getString(R.string.reward_unknow_err) + ":" + code;
                    }

                } catch (Exception ee) {
                    // A failure while resolving gives the plain unknown-error text, without the
                    // code.
                    errMsg = context.getString(R.string.reward_unknow_err);
                }
            }
        } else {
            // With no error info, the base text is the generic unknown error, refined only by a
            // matching network status.
            errMsg = localizeMessage(context, status, context.getString(R.string.reward_unknow_err));
        }

        return errMsg;
    }

    public static Exception parse(Context context, Exception exception) {
        if (!(exception instanceof RewardException)) {
            String errMsg = getDaoExceptionErrMsg(context, exception);
            // The wrapper has null status and detail, so getHttpCode returns -1 and
            // getExtraErrorInfo returns null on exceptions built here.
            exception = new RewardException(errMsg, exception, null, null);
        }
        return exception;
    }

    /**
     * 获取命令的详细服务错误信息。 <br>
     * 
     * @return 命令请求的详细服务错误信息对象.
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * 获取命令请求时的HTTP回应状态码 <br>
     * 
     * @return 命令请求时的回应状态码
     */
    public int getHttpCode() {
        // -1 means no status was attached, which is the case for every exception produced by
        // parse.
        if (mStatus == null) {
            return -1;
        }

        return mStatus.getCode();
    }

    /**
     * 获取命令请求的HTTP回应状态对象 <br>
     * 
     * @return 命令请求时的回应状态对象
     */
    public Status getStatus() {
        return mStatus;
    }
}
