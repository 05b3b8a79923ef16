/*
 * Holds one SKU parsed from JSON, with its id, product_id, sign and a nested list of
 * GoodsInfoPrice entries, and carries it through Parcels. The price list is written element by
 * element through each GoodsInfoPrice's writeToParcel and rebuilt with GoodsInfoPrice.CREATOR, so
 * changes to the price layout take effect here without edits.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GoodsInfoSku extends BaseEntity {
    /**
     * id : 6201510036033
     * product_id : 6
     * price : [{"id":3,"sku_id":6201510036037,"goods_id":3,"pay_type":2,"old_price":5,"new_price":5,"vip_price":5,"currency":5,"seckill_price":0}]
     * sign : 5
     */

    @JsonProperty("id")
    private long id;
    @JsonProperty("product_id")
    private String product_id;
    @JsonProperty("price")
    private List<GoodsInfoPrice> price;
    @JsonProperty("sign")
    private String sign;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<GoodsInfoPrice> getPrice() {
        return price;
    }

    public void setPrice(List<GoodsInfoPrice> price) {
        this.price = price;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.product_id);
        // A null price list is written as -1 and read back as null; each element is written after
        // a presence marker, so null entries inside the list also survive the round trip.
        dest.writeTypedList(price);
        dest.writeString(this.sign);
    }

    public GoodsInfoSku() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order id, product_id, price, sign must match writeToParcel.
     */
    protected GoodsInfoSku(Parcel in) {
        this.id = in.readLong();
        this.product_id = in.readString();
        this.price = in.createTypedArrayList(GoodsInfoPrice.CREATOR);
        this.sign = in.readString();
    }

    /**
     * Rebuilds instances via the protected constructor, which in turn uses GoodsInfoPrice.CREATOR
     * for the nested list.
     */
    public static final Parcelable.Creator<GoodsInfoSku> CREATOR = new Parcelable.Creator<GoodsInfoSku>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GoodsInfoSku createFromParcel(Parcel source) {
            return new GoodsInfoSku(source);
        }

        @Override
        public GoodsInfoSku[] newArray(int size) {
            return new GoodsInfoSku[size];
        }
    };
}
