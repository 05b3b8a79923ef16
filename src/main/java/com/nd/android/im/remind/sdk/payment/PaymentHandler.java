/*
 * Starts a payment by firing an app-wide event that carries the order as JSON, and delivers
 * outcomes through one static subject shared by every caller. pay returns that subject as an
 * observable, and onPaymentResult pushes a result to everyone subscribed at that moment.
 */
package com.nd.android.im.remind.sdk.payment;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PaymentHandler {

    /**
     * A PublishSubject replays nothing, so a result passed to onPaymentResult before the caller
     * subscribes to pay's observable is lost.
     */
    private static final PublishSubject<PaymentResult> mPaymentSubject = PublishSubject.create();

    public static Observable<PaymentResult> pay(Activity pActivity, @NonNull OrderInfo pOrderInfo) throws JsonProcessingException {
        String event = "payment_event_consume_pay_order";
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_component_id", "com.nd.social.remindcomponent");
        ObjectMapper mapper = new ObjectMapper();
        String pay_param = mapper.writeValueAsString(pOrderInfo.getPayParam());
        param.put("pay_params", pay_param);

        AppFactory.instance().triggerEvent(pActivity, event, param);
        return mPaymentSubject.asObservable();
    }

    public static void onPaymentResult(PaymentResult pResult) {
        mPaymentSubject.onNext(pResult);
    }

}
