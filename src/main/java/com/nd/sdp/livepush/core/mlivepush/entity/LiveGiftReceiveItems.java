/*
 * Holds one received-gift record as Jackson maps it from JSON. Each field binds to the snake_case
 * key named in its @JsonProperty, unknown keys are dropped because of ignoreUnknown, and the
 * nested ext_info object is bound into a LiveGiftReceiveItemsExtInfo. The getters and setters only
 * read and write the fields, with no checks. A key missing from the JSON leaves its long field at
 * 0 and its reference field null.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

@SuppressWarnings("WeakerAccess")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftReceiveItems extends MarsNetEntity {

    /**
     * Counts are kept as primitive long, so a missing quantity key reads back as 0; a 0 here can't
     * be told apart from an absent value.
     */
    @JsonProperty("quantity")
    private long quantity;//礼物数量,

    @JsonProperty("sender")
    private String sender;//发送者,

    @JsonProperty("item_id")
    private String item_id;//礼物id,

    @JsonProperty("receiver_id")
    private String receiver_id;//接收者,

    @JsonProperty("channel")
    private String channel;//channel,

    @JsonProperty("double_hit")
    private long double_hit;//link id,

    @JsonProperty("sender_name")
    private String sender_name;//发送者名称,

    /**
     * This stays null when the JSON has no ext_info key or sends null, so check it before reading
     * price or worth values from it.
     */
    @JsonProperty("ext_info")
    private LiveGiftReceiveItemsExtInfo ext_info;//扩展json,

    @JsonProperty("item_name")
    private String item_name;//礼物名称,

    @JsonProperty("icon")
    private String icon;//礼物icon的url

    /**
     * The public no-argument constructor lets Jackson create the instance before it fills the
     * annotated properties.
     */
    public LiveGiftReceiveItems() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getDouble_hit() {
        return double_hit;
    }

    public void setDouble_hit(long double_hit) {
        this.double_hit = double_hit;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public LiveGiftReceiveItemsExtInfo getExt_info() {
        return ext_info;
    }

    public void setExt_info(LiveGiftReceiveItemsExtInfo ext_info) {
        this.ext_info = ext_info;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
