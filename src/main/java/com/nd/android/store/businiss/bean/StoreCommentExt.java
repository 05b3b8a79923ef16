/*
 * Jackson bean for one entry in the items list returned by the comment list endpoint. Each field
 * maps to the snake_case JSON key named in its annotation, and the class is Serializable with a
 * fixed serialVersionUID.
 */
package com.nd.android.store.businiss.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品的一条评价：评价人、内容、好评/差评、时间
 */
public class StoreCommentExt implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    /**
     * The commenter's user id, a long, which is the same type UserInfoManager takes for user
     * lookups.
     */
    @JsonProperty("uid")
    private long uid;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("content")
    private String content;

    /**
     * Stored as the raw int from the JSON. StoreInteractionService filters on this numbering, with
     * 1 as LEVEL_LIKE and 2 as LEVEL_DISLIKE.
     */
    @JsonProperty("level")
    private int level;

    /**
     * Kept as the int delivered by the service; no boolean conversion is done here.
     */
    @JsonProperty("anonym")
    private int anonym;

    /**
     * The raw long from the JSON, with no unit conversion applied here.
     */
    @JsonProperty("create_time")
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAnonym() {
        return anonym;
    }

    public void setAnonym(int anonym) {
        this.anonym = anonym;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
