package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Flowers sent to several users at once (the "give back" of a rebate): the receivers and how many
 * each gets.
 */
public class SendFlowerPostData {
    @JsonProperty("target_uids")
    private List<Long> targetUids;
    @JsonProperty("amount")
    private int amount;
    /** The local flower records (SendFlowerData ids) this send gives back; not sent to the server. */
    @JsonIgnore
    private List<String> rebateDataIds;

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @JsonIgnore
    public List<String> getRebateDataIds() {
        return rebateDataIds;
    }

    public void setRebateDataIds(List<String> rebateDataIds) {
        this.rebateDataIds = rebateDataIds;
    }

    /** The flowers this send gives in all: amount to each receiver. */
    @JsonIgnore
    public int getRebateFlowerAmount() {
        return targetUids == null ? 0 : amount * targetUids.size();
    }
}
