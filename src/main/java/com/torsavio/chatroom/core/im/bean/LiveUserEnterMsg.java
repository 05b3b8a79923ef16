/*
 * Message announcing a user entry, wrapping a LiveUserEnterMsgBody with a user id and two levels.
 * The constructor fixes cmd for both Jackson-built and hand-built instances. Parcelling writes
 * cmd, message, priority and protocol, and the protected constructor reads them back in that order
 * for CREATOR.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveUserEnterMsg extends BaseLiveCustomMessage {
    public static final String CMD = "LIVE_USER_ENTER";

    @JsonProperty("message")
    private LiveUserEnterMsgBody message;

    public LiveUserEnterMsg() {
        this.cmd = CMD;
    }

    public LiveUserEnterMsgBody getMessage() {
        return message;
    }

    public void setMessage(LiveUserEnterMsgBody message) {
        this.message = message;
    }

    public static final Creator<LiveUserEnterMsg> CREATOR = new Creator<LiveUserEnterMsg>() {
        @Override
        public LiveUserEnterMsg createFromParcel(Parcel source) {
            return new LiveUserEnterMsg(source);
        }

        @Override
        public LiveUserEnterMsg[] newArray(int size) {
            return new LiveUserEnterMsg[size];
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
     * Only CREATOR calls this constructor. cmd comes from the Parcel rather than from the no-arg
     * default.
     */
    protected LiveUserEnterMsg(Parcel in) {
        cmd = in.readString();
        this.message = in.readParcelable(LiveRewardMsgBody.class.getClassLoader());
        priority = in.readString();
        protocol = in.readString();
    }
}
