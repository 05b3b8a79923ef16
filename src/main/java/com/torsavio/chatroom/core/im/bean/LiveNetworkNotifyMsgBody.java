/*
 * Body of the network-status notice, holding who sent it and a status string. Its default
 * constructor stamps sender with the current user's id from UCManager, and Jackson overwrites that
 * if the JSON carries a sender key. The Parcel path restores both strings without touching
 * UCManager.
 */
package com.torsavio.chatroom.core.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.UCManager;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveNetworkNotifyMsgBody implements Parcelable {

    /**
     * These are the known status values, but setStatus does not check that a value is one of them.
     */
    public static final String STATUS_VERY_BAD = "verybad";
    public static final String STATUS_BAD = "bad";
    public static final String STATUS_WELL = "well";
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("status")
    private String status;

    /**
     * The id goes through String.valueOf, so if getUserId returns 42, sender becomes "42". There
     * is no public setter, so after construction only Jackson or a Parcel can change sender.
     */
    public LiveNetworkNotifyMsgBody() {
        sender = String.valueOf(UCManager.getInstance().getCurrentUser().getUserId());
    }

    public String getSender() {
        return sender;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static final Creator<LiveNetworkNotifyMsgBody> CREATOR = new Creator<LiveNetworkNotifyMsgBody>() {
        @Override
        public LiveNetworkNotifyMsgBody createFromParcel(Parcel source) {
            return new LiveNetworkNotifyMsgBody(source);
        }

        @Override
        public LiveNetworkNotifyMsgBody[] newArray(int size) {
            return new LiveNetworkNotifyMsgBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender);
        dest.writeString(status);
    }

    /**
     * Reads sender, then status, matching the order in writeToParcel.
     */
    protected LiveNetworkNotifyMsgBody(Parcel in) {
        sender = in.readString();
        status = in.readString();
    }
}
