// Stand-in for the payment server's friend-pay message: who is asked to pay which order, with the
// asker's words and the signature.
package com.nd.sdp.android.ndpayment.entity;

public class PaymentFriendPayMsg {
    private final String dest_uid;
    private final String order_id;
    private final String source_component_id;
    private final String msg;
    private final String sign;

    public PaymentFriendPayMsg(String destUid, String orderId, String sourceComponentId, String msg,
                               String sign) {
        this.dest_uid = destUid;
        this.order_id = orderId;
        this.source_component_id = sourceComponentId;
        this.msg = msg;
        this.sign = sign;
    }
}
