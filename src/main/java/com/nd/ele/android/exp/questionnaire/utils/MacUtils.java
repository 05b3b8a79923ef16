/*
 * Builds authorization values for requests. One is a Base64-encoded MAC header for a GET on a URL;
 * the other is an HmacSHA256 signature of a JSON body keyed with the current user's mac key. For
 * the header, the URL's authority and its path plus query go to the security delegate. The
 * delegate's JSON reply supplies the access_token, nonce and mac quoted into the header text.
 * getWebAuth and getWebMac return the same value.
 */
package com.nd.ele.android.exp.questionnaire.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MacUtils
 */

public class MacUtils {
    public static final String TAG = "MacUtils";

    public MacUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getWebAuth(String url) {
        return getEncoderAuthorization(url);
    }

    /**
     * 获取认证码
     *
     * @return
     */
    public static String getWebMac(String url) {
        return getEncoderAuthorization(url);
    }

    private static String getEncoderAuthorization(String url) {
        String authorization = getAuthorization(url);
        String encodeAuthorization = Base64Coder.encodeString(authorization);
        return encodeAuthorization;
    }

    private static String getAuthorization(String url) {
        // The method is fixed to GET, whatever the URL is later requested with.
        int method = UcMethodConverter.convertToUcMethod("GET");
        URI uri = URI.create(url);
        // getAuthority keeps any port, so for example host:8080 is what gets signed as the host.
        String host = uri.getAuthority();
        String path = getPath(uri);
        String macContent = SecurityDelegate.getInstance().calculateMACContent(method, host, path, false);
        String authorization = "";
        // If the reply is not valid JSON, the error is logged and the empty authorization is
        // returned; missing fields become empty strings through optString.
        try {
            JSONObject object = new JSONObject(macContent);
            authorization = "MAC id=\"" + object.optString("access_token") + "\",nonce=\""
                    + object.optString("nonce") + "\",mac=\""
                    + object.optString("mac") + "\"";

        } catch (JSONException e) {
            Logger.e(e);
        }
        return authorization;
    }

    private static String getPath(URI uri) {
        String query = uri.getQuery();
        StringBuilder pathBuilder = new StringBuilder(uri.getPath());
        if (!TextUtils.isEmpty(query)) {
            pathBuilder.append("?");
            pathBuilder.append(query);
        }
        return pathBuilder.toString();
    }


    /**
     * 对用户答案body计算HmacSHA256签名
     *
     * @param requestBodyJson 请求body
     * @return Base64编码的签名
     */
    public static String getUserAnswerMacBody(String requestBodyJson) {
        // The mac key is read from the logged-in user on every call, so the signature follows
        // whoever is currently signed in.
        String macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        return encryptHMac256(requestBodyJson, macKey);
    }

    /**
     * HmacSHA256签名算法
     *
     * @param data
     * @param macKey
     * @return
     */
    private static String encryptHMac256(String data, String macKey) {
        String s = "";
        try {
            // Key and data are turned into bytes with the platform default charset, and trim
            // removes the line break that Base64.DEFAULT appends to its output.
            SecretKeySpec keySpec = new SecretKeySpec(macKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(keySpec.getAlgorithm());
            mac.init(keySpec);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            s = Base64.encodeToString(rawHmac, Base64.DEFAULT).trim();
        } catch (Exception e) {
            // Any failure is logged and leaves the empty string as the result.
            ExpLog.w("MacUtils", e.getMessage());
        }
        return s;
    }


}
