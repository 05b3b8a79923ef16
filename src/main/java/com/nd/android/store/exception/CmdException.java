/*
 * Turns account and data-access failures into an exception that carries a readable message, and
 * maps server error codes to localized string resources. parse wraps any exception that is not
 * already a CmdException, and getDaoExceptionErrMsg takes the status and extra error info from
 * account or DAO exceptions. A server code with a known prefix, such as SHOP/ or WAF/, is
 * rewritten into a string resource name and looked up at runtime. With no error info, the
 * connector status picks a network message instead. makeErrorToast runs the same code lookup and
 * shows the result as a toast.
 */
package com.nd.android.store.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.util.ToastUtils2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {

    /**
     * Network-library status. It is null for exceptions built by parse, which makes getHttpCode
     * return -1.
     */
    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    /**
     * Business error code. Only the public constructor sets it, so exceptions created by parse
     * leave it null.
     */
    private ErrorCode mErrorCode;

    /**
     * @return @see {@link Status}
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息对象
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

    public int getHttpCode() {
        return mStatus == null ? -1 : mStatus.getCode();
    }

    /**
     * Construct
     *
     * @param errMsg   错误消息
     * @param status   网络库错误 @see {@link Status}
     * @param extraErr 错误信息对象
     * @param errCode  业务错误 @see {@link ErrorCode}
     */
    public CmdException(final String errMsg, final Status status, final ExtraErrorInfo extraErr, ErrorCode errCode) {
        super(errMsg);
        mStatus = status;
        mExtraErrorInfo = extraErr;
        mErrorCode = errCode;
    }

    /**
     * Construct
     *
     * @param errMsg   错误消息
     * @param cause    cause @see {@link Exception}
     * @param status   网络库错误 @see {@link Status}
     * @param extraErr 错误信息对象
     */
    private CmdException(final String errMsg, final Exception cause, final Status status, final ExtraErrorInfo extraErr) {
        // parse uses this constructor and keeps the wrapped exception as the cause, so its stack
        // trace is not lost.
        super(errMsg, cause);
        mStatus = status;
        mExtraErrorInfo = extraErr;
    }

    /**
     * Wraps an exception that is not a CmdException into one carrying a readable error message.
     */
    public static Exception parse(Context context, Exception exceptionWillBeParsed) {

        //如果已经是CmdException或者其子类，那么直接返回
        if (exceptionWillBeParsed instanceof CmdException) {
            return exceptionWillBeParsed;
        }

        String msg = getDaoExceptionErrMsg(context, exceptionWillBeParsed);
        CmdException cmdException = new CmdException(msg, exceptionWillBeParsed, null, null);
        return cmdException;
    }

    private static int getStrIdByName(Context context, String name) {

        // Returns 0 for a missing context or name, which is the same value getIdentifier returns
        // for an unknown name. Callers treat 0 as no match.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        // Resolves a string resource by name at runtime in the app's own package, so the resource
        // name must match the rewritten error code exactly.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id;
    }

    /**
     * 获取异常错误消息
     *
     * @param e    Exception
     * @return 错误消息
     */
    public static String getDaoExceptionErrMsg(Context context, Exception e) {
        Status status = null;
        ExtraErrorInfo errorInfo = null;

        // AccountException is checked first. Any other exception type leaves both status and
        // errorInfo null and falls through to the status-based message.
        if (e instanceof AccountException) {
            status = ((AccountException)e).getStatus();
            errorInfo = ((AccountException) e).getErrorInfo();
        } else if (e instanceof DaoException) {
            status = ((DaoException) e).getStatus();
            errorInfo = ((DaoException) e).getExtraErrorInfo();
        }

        String msg;
        // With error info, the server code decides the message. An unmatched code such as SHOP/X
        // yields the unknown-error text followed by ":SHOP/X".
        if (errorInfo != null) {
            String code = errorInfo.getCode();
            msg = getErrorString(context, status, "", code, context.getString(R.string.shop_unknow_err)
                    + ":" + code);
        } else {
            // Without error info, only the connector status is used, with the generic
            // unknown-error text as the fallback.
            msg = getMAFErrorMsg(context, status, context.getString(R.string.shop_unknow_err));
        }

        return msg;

    }

    public static void makeErrorToast(Context context, String errorCode, int defaultErrorStringId) {
        // The call passes a null status and an empty default, so a code with no matching resource
        // shows the string given by defaultErrorStringId.
        ToastUtils2.showMessage(getErrorString(context, null, "", errorCode, context.getString(defaultErrorStringId)));
    }

    private static String getErrorString(Context context, Status status, String def, String errorCode, String unknowError) {
        if (TextUtils.isEmpty(errorCode)) {
            return def;
        }
        try {
            // The code is trimmed before the prefix checks so that surrounding whitespace does not
            // prevent a match.
            String code = errorCode.trim();
            String errorMsg = def;
            // Each prefix maps to a resource-name prefix. For example, INTERACTION/abc becomes
            // STORE_INTERACTION_ABC, while SHOP/ and WAF/ keep their names with the slash turned
            // into an underscore.
            if (code.startsWith("SHOP/")) {
                errorMsg = getString(context, def, code, "SHOP/", "SHOP_");
            } else if (code.startsWith("WAF/")) {
                errorMsg = getString(context, def, code, "WAF/", "WAF_");
            }else if (code.startsWith("INTERACTION/")) {
                errorMsg = getString(context, def, code, "INTERACTION/", "STORE_INTERACTION_");
            }else if (code.startsWith("AFTERSALE/")) {
                errorMsg = getString(context, def, code, "AFTERSALE/", "STORE_AFTERSALE_");
            } else if (code.startsWith("SECKILL/")) {
                errorMsg = getString(context,def,code,"SECKILL/","STORE_SECKILL_");
            }else if(code.equals("MAF/CLIENT_NOT_MATCH")){
                errorMsg = context.getString(R.string.store_please_upgrade);
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                return errorMsg;
            } else {
                return unknowError;
            }
        } catch (Exception e) {
            return context.getString(R.string.shop_unknow_err);
        }
    }

    private static String getString(final Context ctx, final String def, String errorCode, final String erroCodePrefix, String errorStringPrefix) {
        String prefix = erroCodePrefix;
        String code = errorCode;
        // String.replace swaps every occurrence of the prefix, not only the leading one, and
        // upper-casing happens afterwards, so SHOP/abc becomes SHOP_ABC.
        int id = getStrIdByName(ctx, code.replace(prefix, errorStringPrefix).toUpperCase());
        if (id != 0) {
            return ctx.getString(id);
        }
        return def;
    }

    private static String getMAFErrorMsg(Context ctx, Status status, String def) {

        String errorMsg = def;
        // A null status, or a code outside the four listed connector states, returns def
        // unchanged.
        if (null != status) {

            int state = status.getCode();
            if (state == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errorMsg = ctx.getString(R.string.waf_status_network_connection_failed);
            } else if (state == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errorMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
            } else if (state == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errorMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (state == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errorMsg = ctx.getString(R.string.waf_status_unknown_error);
            }
        }

        return errorMsg;

    }

}
