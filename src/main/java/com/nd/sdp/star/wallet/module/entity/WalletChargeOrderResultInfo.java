/*
 * Read-only result of creating a charge order, bound by Jackson with unknown keys ignored. Both
 * fields stay null when the reply lacks them, and there are no setters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值订单：订单号和支付渠道，交给支付组件去支付。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletChargeOrderResultInfo {

    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("payment_channel")
    private String payment_channel;

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_channel() {
        return payment_channel;
    }
}
