/*
 * Read-only goods row bound by Jackson from a goods-list reply; unknown keys are skipped and no
 * setters exist.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值商品：一档充值数量及其实付价格；商品码 NDGoldAny 为自定义金额。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleWalletGoodInfo {

    @JsonProperty("id")
    private String id;
    @JsonProperty("good_code")
    private String good_code;
    /**
     * A long, left at 0 when the key is missing.
     */
    @JsonProperty("num")
    private long num;
    /**
     * A double, left at 0.0 when the key is missing, so a zero price cannot be told apart from an
     * absent one.
     */
    @JsonProperty("price_real")
    private double price_real;

    public String getId() {
        return id;
    }

    public String getGood_code() {
        return good_code;
    }

    public long getNum() {
        return num;
    }

    public double getPrice_real() {
        return price_real;
    }
}
