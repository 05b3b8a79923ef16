/*
 * Serializable bean that keeps a delivery address as one full-text string. The string is null
 * until setFullAddress is called.
 */
package com.nd.android.lottery.sdk.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressInfo implements Serializable {
    private String fullAddress;

    public String getFullAddress() { return fullAddress; }
    public void setFullAddress(String fullAddress) { this.fullAddress = fullAddress; }
}
