// Stand-in for a piece of the IM transport layer absent from the sources: a member who is to send a receipt of a message.
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptInfo implements Parcelable {
    private String uid;

    public ReceiptInfo(String uid) {
        this.uid = uid;
    }

    protected ReceiptInfo(Parcel in) {
        uid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiptInfo> CREATOR = new Creator<ReceiptInfo>() {
        @Override
        public ReceiptInfo createFromParcel(Parcel in) {
            return new ReceiptInfo(in);
        }

        @Override
        public ReceiptInfo[] newArray(int size) {
            return new ReceiptInfo[size];
        }
    };

    public String getUid() {
        return uid;
    }
}
