/*
 * Response carrying one figure, the total price of a live's gifts, on top of the MarsNetEntity
 * base.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * Data of the live servers (LiveGiftCountEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftCountEntity extends MarsNetEntity {

    /**
     * Kept as the text the server sends, not as a number; any parsing is left to whoever reads it.
     */
    private String total_price;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
