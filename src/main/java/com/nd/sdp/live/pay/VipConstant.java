/*
 * Holds the keys and event names the vip/pay module uses: the source component key and its value,
 * the pay-order and pay-result event names, and the share-success event. The fields are public
 * static and not final, so any code can reassign them at runtime.
 */
package com.nd.sdp.live.pay;

import com.nd.sdp.imapp.fix.Hack;

/**
 * vip模块常量
 */
public class VipConstant {

    public static String SOURCE_COMPONENT_ID_KEY = "source_component_id";
    public static String SOURCE_COMPONENT_ID_VALUE = "com.nd.sdp.component.videolive";

    public static String VIP_PAY_ENENT_CALLBACK = "payment_event_pay_result";

    public static String VIP_PAY_ENENT_CALL = "payment_event_consume_pay_order";

    public static String SHARE_SUCCESS_EVENT = "socialShare_share_success_event";

    public VipConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
