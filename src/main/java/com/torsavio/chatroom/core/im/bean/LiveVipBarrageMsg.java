/*
 * VIP barrage message wrapping a LiveVipBarrageMsgBody. The no-arg constructor fixes cmd, so
 * Jackson-parsed and hand-built instances carry the barrage command. Like the other wrappers, it
 * parcels cmd, message, priority and protocol. Only CREATOR calls the protected Parcel constructor
 * that restores them.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipBarrageMsg extends BaseLiveCustomMessage {
    public static final String CMD = "LIVE_VIP_BARRAGE";

    @JsonProperty("message")
    private LiveVipBarrageMsgBody message;

    public LiveVipBarrageMsg() {
        this.cmd = CMD;
    }

    public LiveVipBarrageMsgBody getMessage() {
        return message;
    }

    public void setMessage(LiveVipBarrageMsgBody message) {
        this.message = message;
    }

    public static final Creator<LiveVipBarrageMsg> CREATOR = new Creator<LiveVipBarrageMsg>() {
        @Override
        public LiveVipBarrageMsg createFromParcel(Parcel source) {
            return new LiveVipBarrageMsg(source);
        }

        @Override
        public LiveVipBarrageMsg[] newArray(int size) {
            return new LiveVipBarrageMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is cmd, message, priority, protocol, and it must match the reads
        // below.
        dest.writeString(cmd);
        dest.writeParcelable(message, flags);
        dest.writeString(priority);
        dest.writeString(protocol);
    }

    /**
     * Reads follow writeToParcel exactly. A new field must go at the same position in both
     * methods.
     */
    protected LiveVipBarrageMsg(Parcel in) {
        cmd = in.readString();
        this.message = in.readParcelable(LiveRewardMsgBody.class.getClassLoader());
        priority = in.readString();
        protocol = in.readString();
    }
}
