/*
 * Holds the body of a gift-send call as a plain bean that Jackson maps to JSON using the
 * snake_case key on each field, with the pricing details nested as a GiftSendRequestExtInfo under
 * "ext_info". Callers fill it through the setters before it is serialized. Channel and platform
 * start with fixed values, so they carry a value even when never set. Unknown keys are skipped
 * when reading, and the class is also java.io.Serializable.
 */
package com.nd.sdp.live.core.play.dao.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GiftSendRequest implements Serializable{

    /**
     * double_hit : 20
     * channel : MALL
     * platform : ANDROID
     * item_id : item_0
     * quantity : 20
     * ext_info : {"price":20,"vip_price":20,"worth_type":"CHANNEL_EMONEY","worth_amount":20,"signature":"123446aafdfdfdfdfd"}
     */

    @JsonProperty(value = "double_hit")
    private long double_hit;
    /**
     * Starts as "MALL"; setChannel replaces it with whatever it is given, null included.
     */
    @JsonProperty(value = "channel")
    private String channel = "MALL";
    @JsonProperty(value = "platform")
    private String platform = "ANDROID";
    @JsonProperty(value = "item_id")
    private String item_id;
    @JsonProperty(value = "quantity")
    private long quantity;
    /**
     * Null until setExt_info is called; the nested object carries the price, worth and signature
     * fields.
     */
    @JsonProperty(value = "ext_info")
    private GiftSendRequestExtInfo ext_info;

    public long getDouble_hit() {
        return double_hit;
    }

    public void setDouble_hit(long double_hit) {
        this.double_hit = double_hit;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public GiftSendRequestExtInfo getExt_info() {
        return ext_info;
    }

    public void setExt_info(GiftSendRequestExtInfo ext_info) {
        this.ext_info = ext_info;
    }
}
