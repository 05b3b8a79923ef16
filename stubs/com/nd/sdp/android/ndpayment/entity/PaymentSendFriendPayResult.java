// Stand-in for the payment server's answer to a sent friend-pay message.
package com.nd.sdp.android.ndpayment.entity;

public class PaymentSendFriendPayResult {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
