/*
 * A flash-sale SMS reminder record that links a user id to a goods id under its own id. All three
 * are strings exactly as the server sends them, and each is null when its key is absent.
 */
package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 秒杀开售短信提醒
 */
public class SmsRemindInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("user_id")
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
