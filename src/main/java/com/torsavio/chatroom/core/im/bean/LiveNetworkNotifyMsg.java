/*
 * Network-status notice that Jackson builds from JSON and that travels between Android components
 * as a Parcelable. The no-arg constructor fixes cmd to the network-status command and creates a
 * body, so a new instance already carries a sender. The Parcel constructor and writeToParcel must
 * move fields in one order: seqno, message, cmd, protocol, priority.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveNetworkNotifyMsg extends BaseLiveCustomMessage {
    public static final String CMD = "LIVE_ANCHOR_NETWORK_STATUS";

    @JsonProperty("seqno")
    private long seqno;
    @JsonProperty("message")
    private LiveNetworkNotifyMsgBody message = new LiveNetworkNotifyMsgBody();

    public LiveNetworkNotifyMsg() {
        this.cmd = CMD;
    }

    /**
     * Reads follow writeToParcel exactly. Swapping any two reads would misread every later value.
     */
    protected LiveNetworkNotifyMsg(Parcel in) {
        seqno = in.readLong();
        message = in.readParcelable(LiveNetworkNotifyMsgBody.class.getClassLoader());
        cmd = in.readString();
        protocol = in.readString();
        priority = in.readString();
    }

    public long getSeqno() {
        return seqno;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }

    public LiveNetworkNotifyMsgBody getMessage() {
        return message;
    }

    public void setMessage(LiveNetworkNotifyMsgBody message) {
        this.message = message;
    }


    public static final Creator<LiveNetworkNotifyMsg> CREATOR = new Creator<LiveNetworkNotifyMsg>() {
        @Override
        public LiveNetworkNotifyMsg createFromParcel(Parcel source) {
            return new LiveNetworkNotifyMsg(source);
        }

        @Override
        public LiveNetworkNotifyMsg[] newArray(int size) {
            return new LiveNetworkNotifyMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order must stay identical to the reads in the Parcel constructor above.
        dest.writeLong(seqno);
        dest.writeParcelable(message, flags);
        dest.writeString(cmd);
        dest.writeString(protocol);
        dest.writeString(priority);
    }
}
