/*
 * Adds the Elearning business type from ElearningConfigs to the header map as sdp-biz-type,
 * skipping null or whitespace-only values; ElearningManager calls it only after its availability
 * check.
 */
package com.nd.sdp.android.uc.client.rest.elearning;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 从ElearningConfigs读取业务类型并加入请求头
 */
class ElearningConfigsHelper {
    ElearningConfigsHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onRebuildHeaders(NetworkRequest dec, Map<String, String> headers) {
        String bizType = ElearningConfigs.getBizType();
        if (bizType != null && bizType.trim().length() != 0) {
            headers.put("sdp-biz-type", bizType);
        }
    }
}
