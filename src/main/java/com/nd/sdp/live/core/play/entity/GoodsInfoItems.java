/*
 * A gift goods item (its sku list, name and thumbnail path) read from JSON and passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Data of the live servers (GoodsInfoItems).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfoItems implements Parcelable {

    private List<GoodsInfoSku> sku;
    private String name;
    private String thumbnailPath;

    public List<GoodsInfoSku> getSku() {
        return sku;
    }

    public void setSku(List<GoodsInfoSku> sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public GoodsInfoItems() {
    }

    protected GoodsInfoItems(Parcel in) {
        // Order must match writeToParcel (sku, name, then thumbnailPath); reordering either side
        // mixes up the values. GoodsInfoSku.CREATOR means each sku is itself rebuilt from the
        // parcel.
        sku = in.createTypedArrayList(GoodsInfoSku.CREATOR);
        name = in.readString();
        thumbnailPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and createTypedArrayList then gives null back on the
        // reading side.
        dest.writeTypedList(sku);
        dest.writeString(name);
        dest.writeString(thumbnailPath);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GoodsInfoItems> CREATOR = new Creator<GoodsInfoItems>() {
        @Override
        public GoodsInfoItems createFromParcel(Parcel source) {
            return new GoodsInfoItems(source);
        }

        @Override
        public GoodsInfoItems[] newArray(int size) {
            return new GoodsInfoItems[size];
        }
    };
}
