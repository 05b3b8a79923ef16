/*
 * Holds a page of goods items from JSON, with a version, a count, an end flag and the item list,
 * and passes it through Parcels. The items list is written with writeTypedList and rebuilt with
 * GoodsInfoItems.CREATOR, and the boolean travels as a single byte.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfoEntity extends BaseEntity {
    @JsonProperty("version")
    private long version;
    @JsonProperty("count")
    private long count;
    /**
     * count comes straight from JSON and nothing here checks it against the size of this list.
     */
    @JsonProperty("items")
    private List<GoodsInfoItems> items;
    @JsonProperty("is_end")
    private boolean is_end;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<GoodsInfoItems> getItems() {
        return items;
    }

    public void setItems(List<GoodsInfoItems> items) {
        this.items = items;
    }

    public boolean is_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.version);
        dest.writeLong(this.count);
        // writeTypedList writes -1 for a null list and createTypedArrayList then returns null, so
        // a null items list stays null, while an empty list comes back empty.
        dest.writeTypedList(items);
        // True is written as the byte 1 and false as 0.
        dest.writeByte(this.is_end ? (byte) 1 : (byte) 0);
    }

    public GoodsInfoEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads version, count, items, is_end, the same order writeToParcel uses.
     */
    protected GoodsInfoEntity(Parcel in) {
        this.version = in.readLong();
        this.count = in.readLong();
        this.items = in.createTypedArrayList(GoodsInfoItems.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.is_end = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GoodsInfoEntity> CREATOR = new Parcelable.Creator<GoodsInfoEntity>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GoodsInfoEntity createFromParcel(Parcel source) {
            return new GoodsInfoEntity(source);
        }

        @Override
        public GoodsInfoEntity[] newArray(int size) {
            return new GoodsInfoEntity[size];
        }
    };
}
