/*
 * Holds one award record for JSON exchange through Jackson. Each field maps to the snake_case key
 * in its JsonProperty, unknown keys in incoming JSON are skipped, and null fields are left out
 * when written. The class has only plain getters and setters, with no checks or derived values,
 * and is Serializable with a fixed version id.
 */
package com.nd.sdp.android.palyingrewardsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One award (reward) sent from a user to the owner of an object, as posted to and listed by the
 * award server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AwardInfo implements Serializable {
    /**
     * Fixed, so serialized copies stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_type_desc")
    private String objectTypeDesc;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_title")
    private String objectTitle;
    /**
     * Primitive, so NON_NULL never drops it, and a missing key leaves it at 0.
     */
    @JsonProperty("from_uid")
    private long fromUid;
    /**
     * Like fromUid, a missing key leaves 0, and the value is always written.
     */
    @JsonProperty("to_uid")
    private long toUid;
    @JsonProperty("currency")
    private String currency;
    /**
     * A plain int with no range check; a missing key reads as 0, which is still written.
     */
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("pack_id")
    private String packId;
    /**
     * A number passed through unchanged; it is 0 when the key is missing.
     */
    @JsonProperty("pay_source")
    private int paySource;
    @JsonProperty("ip")
    private String ip;
    /**
     * Kept as one string; nothing here splits or parses it.
     */
    @JsonProperty("lbs_geo")
    private String lbsGeo;
    @JsonProperty("lbs_desc")
    private String lbsDesc;
    /**
     * Kept as the server's string, not parsed into a date.
     */
    @JsonProperty("create_time")
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectTypeDesc() {
        return objectTypeDesc;
    }

    public void setObjectTypeDesc(String objectTypeDesc) {
        this.objectTypeDesc = objectTypeDesc;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLbsGeo() {
        return lbsGeo;
    }

    public void setLbsGeo(String lbsGeo) {
        this.lbsGeo = lbsGeo;
    }

    public String getLbsDesc() {
        return lbsDesc;
    }

    public void setLbsDesc(String lbsDesc) {
        this.lbsDesc = lbsDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
