// Stand-in for the maker's pay-ack SDK: the pay-side acks of the orders being paid, by order id.
package com.nd.sdp.android.pay.ack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayAckManager {

    private static final PayAckManager INSTANCE = new PayAckManager();

    private final Map<String, PaySideUsedAck> acks = new ConcurrentHashMap<>();

    public static PayAckManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the ack of the order, or null when none was opened for it (the result then goes out
     * as an app event)
     */
    public PaySideUsedAck getPaySideAck(String orderId) {
        return orderId == null ? null : acks.get(orderId);
    }

    void remove(String orderId) {
        acks.remove(orderId);
    }
}
