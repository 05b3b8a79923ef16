/*
 * One amount from the live servers, held as a long; the gift contracts use it for both consumption
 * and profit totals.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (LiveConsumeOrProfitEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveConsumeOrProfitEntity implements Serializable {

    private long amount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
