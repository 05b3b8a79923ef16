// Stand-in for a piece of the IM transport layer absent from the sources: a conversation partner whose read cursor is asked for.
package com.nd.sdp.im.transportlayer.aidl.instream;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerInfo implements Parcelable {
    private String conversationId;
    private String partnerUid;

    public PartnerInfo(String conversationId, String partnerUid) {
        this.conversationId = conversationId;
        this.partnerUid = partnerUid;
    }

    protected PartnerInfo(Parcel in) {
        conversationId = in.readString();
        partnerUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(partnerUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        @Override
        public PartnerInfo createFromParcel(Parcel in) {
            return new PartnerInfo(in);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    public String getConversationId() {
        return conversationId;
    }

    public String getPartnerUid() {
        return partnerUid;
    }
}
