/*
 * One profit detail row: reward amount, quantity, sender, creation time, item name and a raw item
 * icon value, all bound from snake_case JSON keys. getItemIconPath turns the raw icon value, which
 * holds a JSON object text, into a download URL by reading its thumbnail entry and passing it to
 * CsManager. The Parcel constructor reads the fields in the same order writeToParcel writes them.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveProfitListItems extends BaseEntity{

    @JsonProperty("reward_amount")
    private long reward_amount;
    @JsonProperty("quantity")
    private long quantity;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("create_time")
    private String create_time;
    @JsonProperty("item_name")
    private String item_name;
    @JsonProperty("item_icon")
    private String item_icon;

    public long getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(long reward_amount) {
        this.reward_amount = reward_amount;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_icon() {
        return item_icon;
    }


    /**
     * Returns "" when item_icon is empty, does not parse to a map, lacks a thumbnail, or any step
     * throws; otherwise it returns what CsManager.getDownCsUrlByRangeDen gives for the thumbnail
     * key.
     */
    public String getItemIconPath() {
        String path = getItem_icon();
        String itemIconPath = "";
        try {
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            // item_icon is expected to hold JSON object text such as {"thumbnail":"abc"}, not a
            // URL.
            Map map = JsonUtils.json2map(path);
            if (map == null){
                return "";
            }

            // A missing thumbnail key yields an empty path rather than the text "null".
            if (map.get("thumbnail") == null) {
                return "";
            }
            // Concatenating with "" turns a non-string thumbnail into text, so a numeric 12
            // becomes the key "12".
            String key = map.get("thumbnail") + "";
            itemIconPath = CsManager.getDownCsUrlByRangeDen(key);

        } catch (Exception ex) {
        }

        return itemIconPath;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; reordering either side
        // shifts every later field.
        dest.writeLong(this.reward_amount);
        dest.writeLong(this.quantity);
        dest.writeString(this.sender);
        dest.writeString(this.create_time);
        dest.writeString(this.item_name);
        dest.writeString(this.item_icon);
    }

    public LiveProfitListItems() {
    }

    protected LiveProfitListItems(Parcel in) {
        this.reward_amount = in.readLong();
        this.quantity = in.readLong();
        this.sender = in.readString();
        this.create_time = in.readString();
        this.item_name = in.readString();
        this.item_icon = in.readString();
    }

    public static final Parcelable.Creator<LiveProfitListItems> CREATOR = new Parcelable.Creator<LiveProfitListItems>() {
        @Override
        public LiveProfitListItems createFromParcel(Parcel source) {
            return new LiveProfitListItems(source);
        }

        @Override
        public LiveProfitListItems[] newArray(int size) {
            return new LiveProfitListItems[size];
        }
    };
}
