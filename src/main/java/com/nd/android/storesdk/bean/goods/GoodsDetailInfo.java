/*
 * Extends the goods summary with the fields of a detail response: description and detail text, an
 * image list, an outsite_app string, seckill data, an order id, virtual and giftable flags, a
 * pickup type and self-pickup ids. Each field is a Jackson-bound value with a getter and setter.
 * Two extra getters forward to the inherited seckill start and end time getters under shorter
 * names. CartInfo nests this type, and FoShiDetailInfo extends it.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;

/**
 * 商品详情
 */
public class GoodsDetailInfo extends GoodsSummaryInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    private String description;

    @JsonProperty("detail")
    private String detail;

    @JsonProperty("image_list")
    private ArrayList<String> imageList;

    @JsonProperty("outsite_app")
    private String outsiteApp;

    /**
     * Stored as a long. The unit is not fixed here, and an absent key leaves 0.
     */
    @JsonProperty("push_remind_time")
    private long pushRemindTime;

    /**
     * 0 for seckillId, or null for the other seckill fields, means the key was absent.
     */
    @JsonProperty("seckill_id")
    private long seckillId;

    @JsonProperty("seckill_title")
    private String seckillTitle;

    @JsonProperty("order_id")
    private String orderId;

    /**
     * Kept as a raw string rather than parsed into an object.
     */
    @JsonProperty("seckill_order_return_response")
    private String seckillOrderReturnResponse;

    /**
     * Bound to is_virtual through the annotation, so the getter name isVirtual does not decide the
     * JSON key.
     */
    @JsonProperty("is_virtual")
    private boolean virtual;

    @JsonProperty("is_giftable")
    private boolean giftable;

    /**
     * The pickup type code is an int, and this class defines none of its values.
     */
    @JsonProperty("pickup_type")
    private int pickupType;

    /**
     * Ids of self-pickup points, held as strings. The list is null when the key is absent.
     */
    @JsonProperty("selftakes_id_list")
    private ArrayList<String> selftakesIdList;

    /**
     * Forwards to the inherited getSeckillStartTime, so both names return the same value.
     */
    public long getSeckilStartTime() {
        return getSeckillStartTime();
    }
    
    /**
     * Forwards to the inherited getSeckillEndTime, so both names return the same value.
     */
    public long getSeckilEndTime() {
        return getSeckillEndTime();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getOutsiteApp() {
        return outsiteApp;
    }

    public void setOutsiteApp(String outsiteApp) {
        this.outsiteApp = outsiteApp;
    }

    public long getPushRemindTime() {
        return pushRemindTime;
    }

    public void setPushRemindTime(long pushRemindTime) {
        this.pushRemindTime = pushRemindTime;
    }

    public long getSeckillId() {
        return seckillId;
    }

    public void setSeckillId(long seckillId) {
        this.seckillId = seckillId;
    }

    public String getSeckillTitle() {
        return seckillTitle;
    }

    public void setSeckillTitle(String seckillTitle) {
        this.seckillTitle = seckillTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSeckillOrderReturnResponse() {
        return seckillOrderReturnResponse;
    }

    public void setSeckillOrderReturnResponse(String seckillOrderReturnResponse) {
        this.seckillOrderReturnResponse = seckillOrderReturnResponse;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isGiftable() {
        return giftable;
    }

    public void setGiftable(boolean giftable) {
        this.giftable = giftable;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public ArrayList<String> getSelftakesIdList() {
        return selftakesIdList;
    }

    public void setSelftakesIdList(ArrayList<String> selftakesIdList) {
        this.selftakesIdList = selftakesIdList;
    }
}
