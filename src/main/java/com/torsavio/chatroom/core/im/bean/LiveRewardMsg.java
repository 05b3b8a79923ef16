/*
 * Reward message with a LiveRewardMsgBody payload. It is the class LiveCustomMsgRuler.parse
 * returns for any body containing REWARD. The constructor fixes cmd and Jackson fills message. It
 * parcels cmd, message, priority, protocol, and its Parcel constructor reads them back in that
 * same order.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveRewardMsg extends BaseLiveCustomMessage {
    public static final String CMD = "REWARD";

    @JsonProperty("message")
    private LiveRewardMsgBody message;


    public LiveRewardMsg() {
        this.cmd = CMD;
    }


    public LiveRewardMsgBody getMessage() {
        return message;
    }

    public void setMessage(LiveRewardMsgBody message) {
        this.message = message;
    }

    public static final Creator<LiveRewardMsg> CREATOR = new Creator<LiveRewardMsg>() {
        @Override
        public LiveRewardMsg createFromParcel(Parcel source) {
            return new LiveRewardMsg(source);
        }

        @Override
        public LiveRewardMsg[] newArray(int size) {
            return new LiveRewardMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmd);
        dest.writeParcelable(message, flags);
        dest.writeString(priority);
        dest.writeString(protocol);
    }

    /**
     * cmd is restored from the Parcel rather than taken from the constructor default, so whatever
     * cmd was written survives the round trip.
     */
    protected LiveRewardMsg(Parcel in) {
        cmd = in.readString();
        this.message = in.readParcelable(LiveRewardMsgBody.class.getClassLoader());
        priority = in.readString();
        protocol = in.readString();
    }
}
