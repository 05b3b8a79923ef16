/*
 * Serializable bean that pairs a delivery address with the courier company and the tracking
 * number. Every field is null until its setter runs.
 */
package com.nd.android.lottery.sdk.bean;

import java.io.Serializable;

/**
 * 奖品的邮寄信息：地址、快递公司与单号
 */
public class DeliveryInfo implements Serializable {
    /**
     * Holds the given object itself, not a copy, so later edits to that AddressInfo show here too.
     */
    private AddressInfo addressInfo;
    private String expressComp;
    private String expressNum;

    public AddressInfo getAddressInfo() { return addressInfo; }
    public void setAddressInfo(AddressInfo addressInfo) { this.addressInfo = addressInfo; }
    public String getExpressComp() { return expressComp; }
    public void setExpressComp(String expressComp) { this.expressComp = expressComp; }
    public String getExpressNum() { return expressNum; }
    public void setExpressNum(String expressNum) { this.expressNum = expressNum; }
}
