/*
 * Holds one price entry of a goods SKU parsed from JSON, with identifiers, a pay_type code, four
 * double amounts and a currency value, and moves it through Parcels. Each amount is kept as a
 * double, so a JSON integer such as 5 is read as 5.0. writeToParcel and the Parcel constructor
 * share a fixed order of nine values. Longs, strings and doubles use type-specific calls, so
 * swapping two adjacent fields of different types would misread everything after them.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GoodsInfoPrice extends BaseEntity {
    /**
     * id : 3
     * sku_id : 6201510036037
     * goods_id : 3
     * pay_type : 2
     * old_price : 5
     * new_price : 5
     * vip_price : 5
     * currency : 5
     * seckill_price : 0
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("sku_id")
    private long sku_id;
    /**
     * goods_id and currency are Strings although the sample above shows numbers for them;
     * Jackson's default scalar coercion turns a JSON number into its text, for example 3 into "3".
     */
    @JsonProperty("goods_id")
    private String goods_id;
    @JsonProperty("pay_type")
    private long pay_type;
    /**
     * The four price fields are independent and nothing in this class chooses among them, so
     * picking old_price, new_price, vip_price or seckill_price is left to the caller.
     */
    @JsonProperty("old_price")
    private double old_price;
    @JsonProperty("new_price")
    private double new_price;
    @JsonProperty("vip_price")
    private double vip_price;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("seckill_price")
    private double seckill_price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public long getPay_type() {
        return pay_type;
    }


    public void setPay_type(long pay_type) {
        this.pay_type = pay_type;
    }

    public double getOld_price() {
        return old_price;
    }

    public void setOld_price(double old_price) {
        this.old_price = old_price;
    }

    public double getNew_price() {
        return new_price;
    }

    public void setNew_price(double new_price) {
        this.new_price = new_price;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getSeckill_price() {
        return seckill_price;
    }

    public void setSeckill_price(double seckill_price) {
        this.seckill_price = seckill_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order: id, sku_id, goods_id, pay_type, old_price, new_price, vip_price,
        // currency, seckill_price.
        dest.writeLong(this.id);
        dest.writeLong(this.sku_id);
        dest.writeString(this.goods_id);
        dest.writeLong(this.pay_type);
        dest.writeDouble(this.old_price);
        dest.writeDouble(this.new_price);
        dest.writeDouble(this.vip_price);
        dest.writeString(this.currency);
        dest.writeDouble(this.seckill_price);
    }

    public GoodsInfoPrice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the same nine values in the same order and with the same types as writeToParcel.
     */
    protected GoodsInfoPrice(Parcel in) {
        this.id = in.readLong();
        this.sku_id = in.readLong();
        this.goods_id = in.readString();
        this.pay_type = in.readLong();
        this.old_price = in.readDouble();
        this.new_price = in.readDouble();
        this.vip_price = in.readDouble();
        this.currency = in.readString();
        this.seckill_price = in.readDouble();
    }

    /**
     * GoodsInfoSku uses this creator to rebuild its price list; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<GoodsInfoPrice> CREATOR = new Parcelable.Creator<GoodsInfoPrice>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GoodsInfoPrice createFromParcel(Parcel source) {
            return new GoodsInfoPrice(source);
        }

        @Override
        public GoodsInfoPrice[] newArray(int size) {
            return new GoodsInfoPrice[size];
        }
    };
}
