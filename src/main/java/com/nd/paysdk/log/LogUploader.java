/*
 * Writes tagged Android log lines and uploads signed payment-step records through an asynchronous
 * HTTP post.
 */
package com.nd.paysdk.log;

import android.content.Context;
import android.util.Log;

import com.nd.paysdk.utils.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class LogUploader {

    private static final String TAG = "ndpaysdk";

    /**
     * Formats only when arguments are given, so a message containing % with no arguments is logged
     * as is.
     */
    public static void debug(String format, Object... args) {
        if (args != null && args.length > 0) {
            format = String.format(format, args);
        }
        Log.d(TAG, format);
    }

    public static void error(String format, Object... args) {
        if (args != null && args.length > 0) {
            format = String.format(format, args);
        }
        Log.e(TAG, format);
    }

    public static void upload(Context context, String stepCode, String outerOrderNo,
                              String channel,
                              String inputData, String resultStatus, String resultMsg, String operationResult) {

        Map<String, String> map = new HashMap<>();

        String actionId = "1001";

        map.put("ActionID", actionId);
        map.put("OuterOrderCode", outerOrderNo);
        map.put("Channel", channel);
        map.put("PayType", "5");
        map.put("StepNum", stepCode);
        map.put("InputData", inputData);
        map.put("ResultState", resultStatus);
        map.put("OperateResult", operationResult);
        map.put("ResultValue", resultMsg);

        StringBuilder builder = new StringBuilder();
        // The signature covers every field except InputData, in this fixed order, with "5" for
        // PayType and the fixed key string appended last; null values are appended as "null".
        builder.append(actionId).append(outerOrderNo).append(channel).append("5").append(stepCode)
                .append(resultStatus).append(operationResult).append(resultMsg).append("YOUR_SIGN_KEY");

        map.put("Sign", Md5Util.md5(builder.toString()));

        String url = "https://paylog.example/sdp/paysdk/Api/comServer.ashx";

        // Fire-and-forget: the response is only logged by LogUploadCallback.
        HttpRequest.postAsync(context, url, map, new LogUploadCallback());
    }

}
