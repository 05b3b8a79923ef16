package com.nd.android.backpacksystem.sdk.bean;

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
}
