/*
 * Describes one reward item: a valuable value kept as a String, an icon string, a display name and
 * a price. Jackson fills it from the item object inside LiveNewRewardMsgBody, skipping unknown
 * keys. It travels inside that body's Parcel as a nested Parcelable, written first by
 * LiveNewRewardMsgBody.writeToParcel.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveNewRewardMsgBodyItem implements Parcelable {


    @JsonProperty("valuable")
    private String valuable;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("item_name")
    private String item_name;
    /**
     * The price is a double, so a JSON integer such as 10 is read as 10.0.
     */
    @JsonProperty("new_price")
    private double new_price;

    public String getValuable() {
        return valuable;
    }

    public void setValuable(String valuable) {
        this.valuable = valuable;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public double getNew_price() {
        return new_price;
    }

    public void setNew_price(double new_price) {
        this.new_price = new_price;
    }


    public LiveNewRewardMsgBodyItem() {
    }

    /**
     * Reads the three strings, then the double, in the same order writeToParcel uses. An item with
     * no fields set round-trips as three nulls and 0.0.
     */
    protected LiveNewRewardMsgBodyItem(Parcel in) {
        valuable = in.readString();
        icon = in.readString();
        item_name = in.readString();
        new_price = in.readDouble();
    }

    public static final Creator<LiveNewRewardMsgBodyItem> CREATOR = new Creator<LiveNewRewardMsgBodyItem>() {
        @Override
        public LiveNewRewardMsgBodyItem createFromParcel(Parcel source) {
            return new LiveNewRewardMsgBodyItem(source);
        }

        @Override
        public LiveNewRewardMsgBodyItem[] newArray(int size) {
            return new LiveNewRewardMsgBodyItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is valuable, icon, item_name, new_price, and it must match the Parcel
        // constructor.
        dest.writeString(valuable);
        dest.writeString(icon);
        dest.writeString(item_name);
        dest.writeDouble(new_price);
    }
}
