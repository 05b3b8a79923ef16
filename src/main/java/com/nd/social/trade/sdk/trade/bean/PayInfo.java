/*
 * Mutable, serializable payment holder that Jackson maps from channel and amount; unknown JSON
 * keys are ignored.
 */
package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * How a trade order is paid: the channel and the amount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("channel")
    private String channel;
    /**
     * Held as a String; Jackson also accepts a JSON number here and turns it into text, and
     * nothing in this class parses it.
     */
    @JsonProperty("amount")
    private String amount;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
