/*
 * Payload of the entertainment reward: the item, a quantity, sender and receiver strings, a total
 * price, a double-hit count and a bid. Jackson maps the snake_case keys onto same-named fields and
 * skips unknown keys. A missing numeric key leaves 0 and a missing string leaves null. The Parcel
 * form writes and reads seven values in one fixed order, with the nested item first as a
 * Parcelable.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveNewRewardMsgBody implements Parcelable {


    @JsonProperty("item")
    private LiveNewRewardMsgBodyItem item;
    @JsonProperty("quantity")
    private long quantity;
    @JsonProperty("receiver")
    private String receiver;
    /**
     * Price is a double, so fractional values survive JSON and the Parcel. quantity, double_hit
     * and bid stay integral longs.
     */
    @JsonProperty("total_price")
    private double total_price;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("double_hit")
    private long double_hit;
    @JsonProperty("bid")
    private long bid;

    public LiveNewRewardMsgBodyItem getItem() {
        return item;
    }

    public void setItem(LiveNewRewardMsgBodyItem item) {
        this.item = item;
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

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getDouble_hit() {
        return double_hit;
    }

    public void setDouble_hit(long double_hit) {
        this.double_hit = double_hit;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public LiveNewRewardMsgBody() {
    }

    /**
     * The order must match writeToParcel: item, quantity, receiver, total_price, sender,
     * double_hit, bid. Any mismatch misreads every field after it.
     */
    protected LiveNewRewardMsgBody(Parcel in) {
        item = in.readParcelable(LiveNewRewardMsgBodyItem.class.getClassLoader());
        quantity = in.readLong();
        receiver = in.readString();
        total_price = in.readDouble();
        sender = in.readString();
        double_hit = in.readLong();
        bid = in.readLong();
    }

    public static final Creator<LiveNewRewardMsgBody> CREATOR = new Creator<LiveNewRewardMsgBody>() {
        @Override
        public LiveNewRewardMsgBody createFromParcel(Parcel source) {
            return new LiveNewRewardMsgBody(source);
        }

        @Override
        public LiveNewRewardMsgBody[] newArray(int size) {
            return new LiveNewRewardMsgBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor.
        dest.writeParcelable(item, flags);
        dest.writeLong(quantity);
        dest.writeString(receiver);
        dest.writeDouble(total_price);
        dest.writeString(sender);
        dest.writeLong(double_hit);
        dest.writeLong(bid);
    }
}
