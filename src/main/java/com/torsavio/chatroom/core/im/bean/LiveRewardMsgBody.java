/*
 * Payload of a reward: an amount, receiver and sender as strings, and a type string. Jackson maps
 * the keys onto fields and ignores extras. The Parcel form is amount, receiver, sender, type, in
 * that order.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveRewardMsgBody implements Parcelable {

    /**
     * Named reward kinds with their wire strings; for example, GIFT carries "gift". The type field
     * below is a plain String, and nothing in this class converts between it and this enum.
     */
    public static enum RewardType {
        GIFT("gift"),
        ND_COIN("");

        String value;

        private RewardType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * amount defaults to 0 when the JSON has no amount key. It is a long, so only whole amounts
     * are kept.
     */
    @JsonProperty("amount")
    private long amount;
    @JsonProperty("receiver")
    private String receiver;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("type")
    private String type;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LiveRewardMsgBody() {
    }

    /**
     * Reads one long and three strings in writeToParcel's order. A body built with the no-arg
     * constructor round-trips as 0 and three nulls.
     */
    protected LiveRewardMsgBody(Parcel in) {
        amount = in.readLong();
        receiver = in.readString();
        sender = in.readString();
        type = in.readString();
    }

    public static final Creator<LiveRewardMsgBody> CREATOR = new Creator<LiveRewardMsgBody>() {
        @Override
        public LiveRewardMsgBody createFromParcel(Parcel source) {
            return new LiveRewardMsgBody(source);
        }

        @Override
        public LiveRewardMsgBody[] newArray(int size) {
            return new LiveRewardMsgBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(receiver);
        dest.writeString(sender);
        dest.writeString(type);
    }
}
