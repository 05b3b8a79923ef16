// Stand-in for the payment module's parameter helper: "pay_params" handed in as a map is passed on
// as its JSON text, the form the payment pages read.
package com.nd.sdp.android.ndpayment.util;

import com.nd.smartcan.commons.util.language.JsonUtils;

public final class PayParamsUtil {

    private PayParamsUtil() {
    }

    public static String formatPayParams(Object payParams) {
        String json = JsonUtils.obj2json(payParams);
        return json == null ? String.valueOf(payParams) : json;
    }
}
