package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/**
 * Told once how a payment ended: the charge (null when it could not be read), the state, a code
 * (0 for a channel's own answer, -1 for invalid charge data, -9 when no payment engine is there)
 * and a message.
 */
public interface PayCallBack {
    void onComplete(ChargeInfo info, PayState payState, int code, String msg);
}
