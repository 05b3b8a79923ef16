/*
 * Signs a web address as a GET request with the logged-in user's token and returns the signature
 * in a form that can sit in a query parameter.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.net.Uri;
import android.util.Base64;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.uc.authentication.UCTokenManager;

/**
 * 网页地址中的用户凭证：对地址做 GET 请求的 MAC 签名，Base64 后放入地址参数
 */
public class MacUtils {

    private static final String TAG = "MacUtils";

    /**
     * @return 该地址的签名（Base64 并 URL 编码）；未登录或签名失败时为空串
     */
    public static String getWebMac(String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getEncodedPath() == null ? "/" : uri.getEncodedPath();
            String query = uri.getEncodedQuery();
            String authorization = UCTokenManager.getInstance().getAuthorization(uri.getHost(),
                    query == null ? path : path + "?" + query, "GET", null);
            if (authorization == null) {
                return "";
            }
            // Base64 output can contain "+", "/" and "=", so it is URL-encoded before being placed
            // in a URL.
            return Uri.encode(Base64.encodeToString(authorization.getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (Exception e) {
            ExpLog.e(TAG, e.toString());
            return "";
        }
    }

    /**
     * @return 参数名加签名，如 "&__mac=..."
     */
    public static String getEncoderAuthorization(String paramPrefix, String url) {
        // When signing fails or no user is logged in, the result is the prefix alone.
        return paramPrefix + getWebMac(url);
    }
}
