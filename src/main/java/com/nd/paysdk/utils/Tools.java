/*
 * Reports one payment step to a remote log server. uploadLog packs the step's fields into a form
 * map and adds an MD5 signature taken over most of those fields plus a fixed key. It then posts
 * the map asynchronously and only logs the reply or the failure locally.
 */
package com.nd.paysdk.utils;

import android.content.Context;

import com.nd.paysdk.log.Logger;
import com.nd.paysdk.log.Md5Util;

import java.util.HashMap;
import java.util.Map;

public class Tools {

    private static final String PARAM_OPERATE_RESULT = "OperateResult";

    private static final String PARAM_ACTION_ID = "ActionID";
    private static final String PARAM_ORDER_ID = "OuterOrderCode";
    private static final String PARAM_CHANNEL = "Channel";
    private static final String PARAM_PAY_TYPE = "PayType";
    private static final String PARAM_STEP = "StepNum";
    private static final String PARAM_INPUT_DATA = "InputData";
    private static final String PARAM_RESULT_STATE = "ResultState";
    private static final String PARAM_SIGN = "Sign";

    private static final String PARAM_RESULT_MSG = "ResultValue";

    private static final String URL_LOG_SERVER = "https://paylog.example/sdp/paysdk/Api/comServer.ashx";
    private static final String KEY_MD5 = "YOUR_SIGN_KEY";

    public static void uploadLog(Context context, String step, String orderId, String channel, String input, String resultState, String resultMsg, String operateResult) {
        Map<String, String> map = new HashMap<String, String>();

        // ActionID and PayType are fixed strings that are repeated literally in the signature
        // string below, so both places must change together.
        map.put(PARAM_ACTION_ID, "1001");
        map.put(PARAM_ORDER_ID, orderId);
        map.put(PARAM_CHANNEL, channel);
        map.put(PARAM_PAY_TYPE, "5");
        map.put(PARAM_STEP, step);
        map.put(PARAM_INPUT_DATA, input);
        map.put(PARAM_RESULT_STATE, resultState);
        map.put(PARAM_OPERATE_RESULT, operateResult);
        map.put(PARAM_RESULT_MSG, resultMsg);

        // The signature covers the fields in exactly this order and leaves out InputData. A null
        // argument is appended as the text "null", and reordering the appends changes the digest.
        StringBuilder sign = new StringBuilder();
        sign.append("1001").append(orderId).append(channel).append("5").append(step).append(resultState).append(operateResult).append(resultMsg).append(KEY_MD5);
        String md5 = Md5Util.md5(sign.toString());

        map.put(PARAM_SIGN, md5);

        HttpRequest.postAsync(context, URL_LOG_SERVER, map, new HttpRequest.RequestCallback() {
            @Override
            public void onSuccess(byte[] data) {
                // The response bytes are decoded with the platform default charset, only for the
                // debug log.
                Logger.d("uploadLog result:%s", new String(data));
            }

            @Override
            public void onFailed(String e) {
                Logger.d("uploadLog failed:%s", e);
            }
        });

    }
}
