/*
 * Computes the mac_body signature for a progress report. The list is serialized to JSON with Gson,
 * signed with HMAC-SHA256 using the current user's MAC key, and Base64-encoded.
 */
package com.nd.sdp.android.ele.progress.report.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ReportMacUtil {

    /**
     * 获取mac_body字段
     *
     * @param list 要上报的progresslist
     * @return macbody
     */
    public static String getMacBody(List<VideoProgress> list) {
        Gson gson = new Gson();
        String paramListStr = gson.toJson(list);
        return getMacBody(paramListStr);
    }

    /**
     * Signs an already serialized JSON string; the key comes from the logged-in user held by
     * UCManager.
     */
    public static String getMacBody(String requestBodyJson) {
        String str = encryptHMac256(requestBodyJson, UCManager.getInstance().getCurrentUser().getMacToken().getMacKey());
        return str;
    }

    private static String encryptHMac256(String content, String key) {
        String resultString = "";
        try {
            SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(sk.getAlgorithm());
            mac.init(sk);
            byte[] resultBytes = mac.doFinal(content.getBytes());
            // Base64.DEFAULT ends with a line break, which trim removes so the value can go into a
            // query parameter.
            resultString = Base64.encodeToString(resultBytes, Base64.DEFAULT).trim();
        } catch (Exception e) {
        }
        // Stays the empty string if any step above throws.
        return resultString;
    }
}
