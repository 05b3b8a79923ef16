/*
 * Carries the ext_info object nested in a received-gift record: the price, the VIP price, the
 * worth amount and a worth type string. Jackson fills the annotated fields and drops unknown keys,
 * and the accessors only read and write them.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

@SuppressWarnings("WeakerAccess")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftReceiveItemsExtInfo extends MarsNetEntity {

    /**
     * All three amounts are primitive long, so an absent key reads as 0 rather than null.
     */
    @JsonProperty("worth_amount")
    private long worth_amount; //銀幣兌換率,

    @JsonProperty("price")
    private long price; //价格,

    /**
     * This is a free string, not an enum, so whatever value the server sends is kept as is; it is
     * null when the key is absent.
     */
    @JsonProperty("worth_type")
    private String worth_type; //貨幣類型(CNY, USD, GoldCoin等),

    @JsonProperty("vip_price")
    private long vip_price; //vip等级的价格

    public LiveGiftReceiveItemsExtInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getWorth_amount() {
        return worth_amount;
    }

    public void setWorth_amount(long worth_amount) {
        this.worth_amount = worth_amount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getWorth_type() {
        return worth_type;
    }

    public void setWorth_type(String worth_type) {
        this.worth_type = worth_type;
    }

    public long getVip_price() {
        return vip_price;
    }

    public void setVip_price(long vip_price) {
        this.vip_price = vip_price;
    }
}
