/*
 * A Jackson bean for one backpack item that is also Serializable, so it can pass through Java
 * serialization. Unknown JSON fields are ignored. The three ticket fields are boxed, so a missing
 * log_type, log_time or begin_time stays null rather than 0, and callers can tell an absent value
 * from a zero.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An item in the user's backpack: how many of an item type the user holds, its coupon code, and
 * when it expires (expire_enable 0: never).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item implements ItemTypeIdentifiable, Serializable {
    /**
     * A fixed value keeps already serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("item_id")
    private int itemId;
    @JsonProperty("item_type_id")
    private int itemTypeId;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("code")
    private String code;
    /**
     * With 0 here, expireTime does not mark an end.
     */
    @JsonProperty("expire_enable")
    private int expireEnable;
    @JsonProperty("expire_time")
    private long expireTime;
    /** Electronic tickets: the ticket's last log (4, 5 given away, 11-13 verified, 17 expired), when, and when it becomes valid. */
    @JsonProperty("log_type")
    private Integer logType;
    /**
     * Null unless the server sends it, so unboxing without a check throws.
     */
    @JsonProperty("log_time")
    private Long logTime;
    /**
     * Same null rule as logTime.
     */
    @JsonProperty("begin_time")
    private Long beginTime;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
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

    public String getCode() {
        return code;
    }

    /**
     * Read together with getExpireTime: a time only counts when this is not 0.
     */
    public int getExpireEnable() {
        return expireEnable;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Returns the boxed value, so comparing it with == against an int unboxes it and fails on
     * null.
     */
    public Integer getLogType() {
        return logType;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }
}
