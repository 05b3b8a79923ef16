// Stand-in for the wallet module's pay-result event (EventBus): the payment of a charge order ended with
// code 0 success, 1 waiting, 2 cancelled, 3 failed.
package com.nd.sdp.star.wallet.module.event;

public class WalletAliPayEvent {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_WAITING = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_FAIL = 3;

    private final int code;
    private final String orderId;

    public WalletAliPayEvent(int code, String orderId) {
        this.code = code;
        this.orderId = orderId;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }
}
