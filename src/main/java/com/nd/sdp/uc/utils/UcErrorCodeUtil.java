/*
 * Turns error codes into Android string resource IDs, looked up by resource name. The codes come
 * either as raw strings or from a ResourceException or AccountException. The string overload
 * derives a resource name from the code and asks Resources.getIdentifier to find it in the app's
 * package. The exception overloads extract the code and delegate to that overload. When there is
 * no exception they use the caller's default, and when there is no error info they use a
 * network-unavailable message.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

/**
 * 错误码错误信息工具类
 */
public class UcErrorCodeUtil {

    public UcErrorCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取错误码错误信息的资源ID，如果找不到则返回0
     * @param code 错误码，UC错误码以"uc/"为前缀
     * @return 错误信息文本的资源ID
     */
    public static int getMessageId(String code) {
        return getMessageId(code, 0);
    }

    /**
     * 获取错误码错误信息的资源ID，如果找不到则返回默认文本
     * @param code 错误码，UC错误码以"uc/"为前缀
     * @param defaultId 默认错误文本，若资源ID不存在则返回该默认错误文本
     * @return 错误信息文本的资源ID
     */
    public static int getMessageId(String code, int defaultId) {
        int result = 0;
        if (!TextUtils.isEmpty(code)) {
            Context context = AppContextUtils.getContext();
            // The code is lower-cased with Locale.ROOT and every "uc/" is replaced. For example,
            // "UC/INVALID_ARGUMENT" becomes the resource name "uc_component_invalid_argument".
            // getIdentifier returns 0 when no string resource has that name, and defaultId is then
            // used.
            result = context.getResources().getIdentifier(code.toLowerCase(Locale.ROOT).replace("uc/", "uc_component_"), "string", context.getPackageName());
        }
        return result != 0 ? result : defaultId;
    }

    /**
     * 获取ResourceException的错误信息
     * @param e ResourceException
     * @param defaultId 默认错误文本
     * @return 错误信息文本的资源ID
     */
    public static int getMessageId(ResourceException e, int defaultId) {
        int result;
        if (e == null) {
            result = defaultId;
        } else if (e.getExtraErrorInfo() != null) {
            result = getMessageId(e.getExtraErrorInfo().getCode(), defaultId);
        } else {
            // An exception without extra error info is treated as a network failure, and defaultId
            // is ignored in that case.
            result = R.string.uc_component_network_unavailable;
        }
        return result;
    }

    /**
     * 获取AccountException的错误信息
     * @param e AccountException
     * @param defaultId 默认错误文本
     * @return 错误信息文本的资源ID
     */
    public static int getMessageId(AccountException e, int defaultId) {
        int result;
        if (e == null) {
            result = defaultId;
        } else if (e.getErrorInfo() != null) {
            result = getMessageId(e.getErrorInfo().getCode(), defaultId);
        } else {
            // Same rule as the ResourceException overload: missing error info means the
            // network-unavailable text regardless of defaultId.
            result = R.string.uc_component_network_unavailable;
        }
        return result;
    }

}
