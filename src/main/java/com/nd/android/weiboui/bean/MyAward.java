package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the current user gave as a reward to a microblog: the currency ("flower", "emoney") and
 * the amount. A hidden part asking that currency unlocks once the amount reaches its condition.
 */
public class MyAward implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("amount")
    private int amount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
