/*
 * Turns server error codes into localized string resources, and builds BizException from Retrofit
 * errors. findLocalErrMessage normalizes a code into a resource name and looks up that name in the
 * app package. handleHttpError parses the error body as an ErrorEntry, replaces its message with
 * the local text when one exists, and builds the exception from the best message available.
 */
package com.nd.hy.android.ele.evaluation.service.exception;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import com.nd.hy.android.ele.evaluation.service.protocol.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * Description :
 * 对本地错误信息进行封装的工具类，用于服务定义的错误码，查询到本地格式化后的错误信息
 * 一般用 ele_evaluation_err_msg_{code} 的格式进行存储
 * 其中， {code} 是经过处理(( [:upper:] -> [:lower:] and "/" -> "_" )）后的错误码
 */
public class LocalErrMessageWrapper {
    private LocalErrMessageWrapper() {
    }

    /**
     * 尝试获取本地的错误信息
     *
     * @param code 原始错误码
     * @return 本地的错误信息，找不到时为 null
     */
    public static String findLocalErrMessage(String code) {
        String message = null;
        if (!TextUtils.isEmpty(code)) {
            // Locale.ROOT keeps lowercasing free of locale rules such as the Turkish dotless i.
            // For example, "AUTH/TOKEN_EXPIRED" becomes "auth_token_expired" and then
            // "ele_evaluation_err_msg_auth_token_expired".
            String key = code.toLowerCase(Locale.ROOT).replaceAll("/", "_");
            key = "ele_evaluation_err_msg_" + key;

            Context context = AppContextUtils.getContext();
            if (context != null) {
                int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
                // getIdentifier returns 0 when no such resource exists, so message stays null.
                if (id > 0) {
                    message = context.getResources().getString(id);
                }
            }
        }

        return message;
    }

    /**
     * 对网络错误进行处理
     *
     * @param err 网络错误
     * @return 处理后的错误
     */
    public static BizException handleHttpError(RetrofitError err) {
        String errMsg = err.getMessage();
        ErrorEntry errorEntry = null;
        try {
            // Any failure here is caught and printed, including a body that cannot be parsed or a
            // null entry that throws on getCode. errorEntry then stays null or keeps the server's
            // message.
            errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
            String localErrMessage = findLocalErrMessage(errorEntry.getCode());
            if (!TextUtils.isEmpty(localErrMessage)) {
                //尝试对errorEntry做替换操作，之后构造到BizException里时，就不需要二次处理了
                errMsg = localErrMessage;
                errorEntry.setMessage(localErrMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        BizException exception;
        // A parsed entry's message, local or server, takes priority over the Retrofit message
        // when present.
        if (errorEntry != null && !TextUtils.isEmpty(errorEntry.getMessage())) {
            exception = new BizException(errorEntry.getMessage());
        } else {
            // Falls back to the Retrofit message, which may itself be null.
            exception = new BizException(errMsg);
        }
        return exception;
    }
}
