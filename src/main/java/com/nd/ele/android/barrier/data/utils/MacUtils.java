package com.nd.ele.android.barrier.data.utils;

/**
 * The signed-in user's MAC authorization of a url, base64 encoded (the H5 pages take it as __mac); the same
 * as the questionnaire's.
 */
public class MacUtils extends com.nd.ele.android.exp.questionnaire.utils.MacUtils {

    public static String getEncoderAuthorization(String url) {
        return getWebMac(url);
    }
}
