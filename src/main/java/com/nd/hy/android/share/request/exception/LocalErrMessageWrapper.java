/*
 * Turns error codes into messages kept as Android string resources, and builds BizException
 * instances from failed Retrofit calls. findLocalErrMessage derives a resource name from the code
 * and looks it up in the app package through the global context. handleHttpError parses the
 * response body as ErrorEntry and lets a local message override the server's.
 */
package com.nd.hy.android.share.request.exception;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * 从内部查找需要展示的错误信息
 */
public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {
    }

    /**
     * 从内部查找需要展示的错误信息
     *
     * @param code 错误码
     * @return 错误信息
     */
    public static String findLocalErrMessage(String code) {
        String localErrMessage = null;
        if (!TextUtils.isEmpty(code)) {
            // For example, the code "Auth/Token_Expired" becomes the key
            // ele_share_err_msg_auth_token_expired; Locale.ROOT keeps lower-casing independent of
            // the device language.
            String errMsgKey = "ele_share_err_msg_" + code.toLowerCase(Locale.ROOT).replaceAll("/", "_");
            Context context = AppContextUtils.getContext();
            if (context != null) {
                int resId = context.getResources().getIdentifier(errMsgKey, "string", context.getPackageName());
                // getIdentifier returns 0 when no such resource exists, so the result stays null.
                if (resId > 0) {
                    localErrMessage = context.getResources().getString(resId);
                }
            }
        }
        return localErrMessage;
    }

    /**
     * 处理业务异常
     *
     * @param err 异常实例
     * @return BizException 业务异常
     */
    public static BizException handleHttpError(RetrofitError err) {
        ErrorEntry errorEntry = null;
        String errMsg = err.getMessage();
        try {
            // A body that cannot be read as ErrorEntry, or any failure while reading its code,
            // ends in the catch, and errMsg then keeps the Retrofit message.
            errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
            String localErrMessage = findLocalErrMessage(errorEntry.getCode());
            if (!TextUtils.isEmpty(localErrMessage)) {
                errMsg = localErrMessage;
                // The message is also written into the entry, because the return below prefers the
                // entry's message.
                errorEntry.setMessage(localErrMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once a body has parsed, its message is used if present; otherwise the Retrofit message
        // is used.
        return errorEntry != null && !TextUtils.isEmpty(errorEntry.getMessage())
                ? new BizException(errorEntry.getMessage()) : new BizException(errMsg);
    }

}
