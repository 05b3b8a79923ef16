package com.nd.social.trade.sdk.trade.bean;

/**
 * The business (for example "award") whose orders and statistics a trade request is about.
 */
public class TradeConfigParam {

    private final String bizFlag;

    public TradeConfigParam(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getBizFlag() {
        return bizFlag;
    }
}
