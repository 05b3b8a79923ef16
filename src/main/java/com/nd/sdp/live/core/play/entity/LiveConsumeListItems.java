/*
 * Holds one consumption record parsed from JSON, with amounts, receiver, time, item name and item
 * icon, and moves it through Parcels. getItemIconPath parses the stored item_icon text as JSON,
 * takes its thumbnail entry and passes it to CsManager. Every failure along that path gives an
 * empty string rather than an exception. writeToParcel and the Parcel constructor share one fixed
 * order of two longs followed by four strings.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveConsumeListItems extends BaseEntity {
    /**
     * reward_amount : 1
     * quantity : 1
     * receiver : {"sex":0,"head_id":"bj1_group1_obj4_1505131270206378443"}
     * create_time : 1513824921999375007
     * item_name : é›ª
     * item_icon : {"thumbnail":"bj1_group1_obj4_1511770661353466408","0":"bj1_group1_obj4_1511770659237419418"}
     */
    @JsonProperty("reward_amount")
    private long reward_amount;
    @JsonProperty("quantity")
    private long quantity;
    @JsonProperty("receiver")
    private String receiver;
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

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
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
     * Walkthrough: for item_icon {"thumbnail":"t1","0":"o1"} the map's thumbnail value is "t1",
     * which goes to CsManager.getDownCsUrlByRangeDen; a null or empty item_icon, a null map, a
     * missing thumbnail or any thrown exception each return "".
     */
    public String getItemIconPath() {
        String path = "";
        try {
            String jsonStr = getItem_icon();
            if (TextUtils.isEmpty(jsonStr)) {
                return path;
            }
            // Malformed text that makes parsing throw is caught below and yields an empty result.
            Map<String, Object> stringObjectMap = JsonUtils.json2map(jsonStr);
            if (stringObjectMap == null) {
                return path;
            }
            // A missing thumbnail key yields an empty path rather than the text "null".
            Object thumbnail = stringObjectMap.get("thumbnail");
            if (thumbnail == null) {
                return path;
            }
            // Concatenation turns any non-null value into text, so a numeric thumbnail such as 42
            // becomes "42".
            String dentryId = "" + thumbnail;
            return CsManager.getDownCsUrlByRangeDen(dentryId);
        } catch (Exception e) {

        }
        // Reached only after an exception is caught, since every other path returns earlier.
        return "";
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
        // Written order: reward_amount, quantity, receiver, create_time, item_name, item_icon.
        dest.writeLong(this.reward_amount);
        dest.writeLong(this.quantity);
        dest.writeString(this.receiver);
        dest.writeString(this.create_time);
        dest.writeString(this.item_name);
        dest.writeString(this.item_icon);
    }

    public LiveConsumeListItems() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must read the same two longs and then four strings in that order; item_icon comes back as
     * raw text and is parsed only later, by getItemIconPath.
     */
    protected LiveConsumeListItems(Parcel in) {
        this.reward_amount = in.readLong();
        this.quantity = in.readLong();
        this.receiver = in.readString();
        this.create_time = in.readString();
        this.item_name = in.readString();
        this.item_icon = in.readString();
    }

    /**
     * Rebuilds instances via the protected constructor; LiveConsumeListEntity uses this creator
     * for its items list.
     */
    public static final Parcelable.Creator<LiveConsumeListItems> CREATOR = new Parcelable.Creator<LiveConsumeListItems>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public LiveConsumeListItems createFromParcel(Parcel source) {
            return new LiveConsumeListItems(source);
        }

        @Override
        public LiveConsumeListItems[] newArray(int size) {
            return new LiveConsumeListItems[size];
        }
    };
}
