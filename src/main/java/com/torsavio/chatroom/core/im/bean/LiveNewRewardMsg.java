/*
 * Entertainment reward message wrapping a LiveNewRewardMsgBody. The no-arg constructor fixes cmd,
 * and Jackson fills message while ignoring unknown keys. The Parcel order here is cmd, message,
 * priority, protocol, which differs from the network notice, so each class's constructor and
 * writeToParcel must be kept in step on their own.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveNewRewardMsg extends BaseLiveCustomMessage {
    public static final String CMD = "ENTERTAINMENT_REWARD";

    @JsonProperty("message")
    private LiveNewRewardMsgBody message;


    public LiveNewRewardMsg() {
        cmd = CMD;
    }

    /**
     * Reads mirror writeToParcel: cmd, message, priority, protocol.
     */
    protected LiveNewRewardMsg(Parcel in) {
        cmd = in.readString();
        this.message = in.readParcelable(LiveRewardMsgBody.class.getClassLoader());
        priority = in.readString();
        protocol = in.readString();
    }

    public LiveNewRewardMsgBody getMessage() {
        return message;
    }

    public void setMessage(LiveNewRewardMsgBody message) {
        this.message = message;
    }

    public static final Creator<LiveNewRewardMsg> CREATOR = new Creator<LiveNewRewardMsg>() {
        @Override
        public LiveNewRewardMsg createFromParcel(Parcel source) {
            return new LiveNewRewardMsg(source);
        }

        @Override
        public LiveNewRewardMsg[] newArray(int size) {
            return new LiveNewRewardMsg[size];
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

}
