/*
 * Holds one flower send. uid, itemTypeId and amount are @JsonIgnore and are read only through
 * getters. The other fields form the JSON body, and NON_NULL drops any field left null.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A flower sent to a user: the receiver, type and amount go into the address, the rest into the body.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlowerSendRequest {
    /**
     * Kept out of the body; read through getUid.
     */
    @JsonIgnore
    private long uid;
    @JsonIgnore
    private int itemTypeId;
    @JsonIgnore
    private int amount;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("award")
    private String award;
    @JsonProperty("accept_language")
    private String language;
    /**
     * There is no setter, so this default is written into every body.
     */
    @JsonProperty("platform")
    private String platform = "android";
    /**
     * Boolean rather than boolean: a primitive would default to false, never be null, and so
     * always be sent. Boxed, it is sent only when set.
     */
    @JsonProperty("flower_limit")
    private Boolean flowerLimit;
    /**
     * Same rule as flowerLimit: left unset, it is omitted from the body.
     */
    @JsonProperty("flower_rebate")
    private Boolean flowerRebate;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFlowerLimit(Boolean flowerLimit) {
        this.flowerLimit = flowerLimit;
    }

    public void setFlowerRebate(Boolean flowerRebate) {
        this.flowerRebate = flowerRebate;
    }
}
