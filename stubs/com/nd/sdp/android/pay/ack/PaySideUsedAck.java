// Stand-in for the maker's pay-ack SDK: the pay side of one order. It hears the pay request and the
// result acknowledgement, and hands a pay result to the app as an AppFactory event.
package com.nd.sdp.android.pay.ack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PaySideUsedAck {

    private final String orderId;
    private MapScriptable payRequest;
    private boolean resultAcknowledged;

    public PaySideUsedAck(String orderId) {
        this.orderId = orderId;
    }

    public void receivePay(MapScriptable param) {
        payRequest = param;
    }

    public void receivePayResultAck(MapScriptable param) {
        resultAcknowledged = true;
        PayAckManager.getInstance().remove(orderId);
    }

    public void doPayResultWithoutAck(String eventName, MapScriptable result) {
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), eventName, result);
    }
}
