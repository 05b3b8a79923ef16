/*
 * Self-take details read back from an order and carried in OrderSummary.selfTake. Its keys match
 * those that OrderPostParam.setSelfTakeParam writes.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单的自提信息
 */
public class OrderSelfTakeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("phone")
    private String phone;

    /**
     * Parsed as a long here, while the order request sends draw_time as a string; an absent value
     * reads as 0.
     */
    @JsonProperty("draw_time")
    private long drawTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }
}
