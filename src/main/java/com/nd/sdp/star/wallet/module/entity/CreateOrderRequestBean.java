/*
 * Holds the fields of a recharge order as plain getter and setter pairs that do no checking or
 * computing. Jackson writes each field under the key in its @JsonProperty annotation, so renaming
 * a Java field leaves the JSON key unchanged.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值下单请求：用户、客户端 IP、来源、支付渠道、商品、金额（自定义金额商品才有）和签名。
 * 签名是各字段按名称顺序拼接再加动态密钥的 MD5。
 */
public class CreateOrderRequestBean {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("client_ip")
    private String client_ip;
    /**
     * An int, so an order whose source is never set goes out as 0, not as a missing key.
     */
    @JsonProperty("pay_source")
    private int pay_source;
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("good_id")
    private String good_id;
    /**
     * Kept as a String rather than a number, so it is written exactly as the caller set it; it
     * stays null when no setter call fills it.
     */
    @JsonProperty("amount")
    private String amount;
    /**
     * Null until set; because the signature covers the other fields, it has to be set after them,
     * or a later change to any field leaves it stale.
     */
    @JsonProperty("sign")
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public int getPay_source() {
        return pay_source;
    }

    public void setPay_source(int pay_source) {
        this.pay_source = pay_source;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
