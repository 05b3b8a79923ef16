/*
 * Turns a payment-result event into a PaymentResult and hands it to PaymentHandler, but only when
 * the event names this component as its source. Events from other components are returned
 * unchanged, and a null map yields null.
 */
package com.nd.android.im.remind.appFactory.event.impl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.im.remind.sdk.RemindConst;
import com.nd.android.im.remind.sdk.payment.PaymentHandler;
import com.nd.android.im.remind.sdk.payment.PaymentResult;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 支付结果
 */
@Keep
public class ReceiveEvent_PaymentResult extends ReceiveEvent_Base {

    private static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";
    private String mId;

    public ReceiveEvent_PaymentResult() {
        super(PAYMENT_EVENT_PAY_RESULT, PAYMENT_EVENT_PAY_RESULT, false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {
        if (pMapScriptable == null) {
            return null;
        }

        Object componentId = pMapScriptable.get("source_component_id");
        // Equality is tested from the constant's side, so a missing source_component_id counts as
        // foreign and the map is passed back as is.
        if (!RemindConst.COMPONENT_ID.equals(componentId)) {
            return pMapScriptable;
        }

        PaymentResult result = new PaymentResult();
        Object codeObj = pMapScriptable.get("code");
        if (codeObj != null) {
            result.setCode(codeObj.toString());
        }
        Object nameObj = pMapScriptable.get("name");
        if (nameObj != null) {
            result.setMessage(nameObj.toString());
        }
        Object resultObj = pMapScriptable.get("result");
        if (resultObj != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
            // gives false. An absent result never calls the setter.
            result.setResult(Boolean.parseBoolean(resultObj.toString()));
        }

        PaymentHandler.onPaymentResult(result);

        return null;
    }

}
