/*
 * Mutable, serializable delivery holder with a single address field mapped by Jackson; other JSON
 * keys are ignored.
 */
package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where and to whom a trade order is delivered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliverInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
