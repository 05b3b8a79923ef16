// Stand-in for the payment server's answer to a dynamic-key request: the key that signs a
// friend-pay message.
package com.nd.sdp.android.ndpayment.entity;

public class GetDynamicKeyResultInfo {
    private String key;

    public String getKey() {
        return key;
    }
}
