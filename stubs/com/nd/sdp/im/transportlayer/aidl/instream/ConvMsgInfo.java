// Stand-in for a piece of the IM transport layer absent from the sources: a conversation message named by its id and sender, for delivery receipts.
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvMsgInfo implements Parcelable {
    private long convMsgId;
    private String sender;

    public ConvMsgInfo(long convMsgId, String sender) {
        this.convMsgId = convMsgId;
        this.sender = sender;
    }

    protected ConvMsgInfo(Parcel in) {
        convMsgId = in.readLong();
        sender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convMsgId);
        dest.writeString(sender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConvMsgInfo> CREATOR = new Creator<ConvMsgInfo>() {
        @Override
        public ConvMsgInfo createFromParcel(Parcel in) {
            return new ConvMsgInfo(in);
        }

        @Override
        public ConvMsgInfo[] newArray(int size) {
            return new ConvMsgInfo[size];
        }
    };

    public long getConvMsgId() {
        return convMsgId;
    }

    public String getSender() {
        return sender;
    }
}
