/*
 * Carries the nested "ext_info" object of a gift-send request: three long amounts, a worth type
 * and a signature string, each mapped to JSON by its snake_case key. The numeric fields start at 0
 * and signature starts as null until set, while worth_type starts as "CHANNEL_EMONEY". Callers
 * build an instance and attach it with GiftSendRequest.setExt_info, and unknown keys are ignored
 * when reading.
 */
package com.nd.sdp.live.core.play.dao.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GiftSendRequestExtInfo implements Serializable {
    /**
     * price : 20
     * vip_price : 20
     * worth_type : CHANNEL_EMONEY
     * worth_amount : 20
     * signature : 123446aafdfdfdfdfd
     */

    @JsonProperty(value = "price")
    private long price;
    @JsonProperty(value = "vip_price")
    private long vip_price;
    /**
     * Preset so the key has a value even if setWorth_type is never called.
     */
    @JsonProperty(value = "worth_type")
    private String worth_type = "CHANNEL_EMONEY";
    @JsonProperty(value = "worth_amount")
    private long worth_amount;
    @JsonProperty(value = "signature")
    private String signature;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getVip_price() {
        return vip_price;
    }

    public void setVip_price(long vip_price) {
        this.vip_price = vip_price;
    }

    public String getWorth_type() {
        return worth_type;
    }

    public void setWorth_type(String worth_type) {
        this.worth_type = worth_type;
    }

    public long getWorth_amount() {
        return worth_amount;
    }

    public void setWorth_amount(long worth_amount) {
        this.worth_amount = worth_amount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
