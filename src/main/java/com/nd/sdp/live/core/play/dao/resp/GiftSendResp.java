/*
 * Models a gift-send response: a numeric status plus a nested GiftSendRespContent, filled by
 * Jackson from the "status" and "content" keys. It can also pass through an Android Parcel. The
 * content object is written as a nested Parcelable and read back with its own class loader, so the
 * writer and reader of both classes must stay in step.
 */
package com.nd.sdp.live.core.play.dao.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftSendResp extends BaseEntity {
    /**
     * status : 4
     * content : {"status_code":"","to_open":true,"payment_channel":"","pay_type":"","exempt":true,"quick_pay":200,"message":"123","order_id":"122345"}
     */

    @JsonProperty(value = "status")
    private long status;
    @JsonProperty(value = "content")
    private GiftSendRespContent content;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public GiftSendRespContent getContent() {
        return content;
    }

    public void setContent(GiftSendRespContent content) {
        this.content = content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.status);
        // writeParcelable records the content's class along with its fields, which lets the reader
        // find the right CREATOR; a null content comes back as null.
        dest.writeParcelable(this.content, flags);
    }

    public GiftSendResp() {
    }

    protected GiftSendResp(Parcel in) {
        this.status = in.readLong();
        this.content = in.readParcelable(GiftSendRespContent.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftSendResp> CREATOR = new Parcelable.Creator<GiftSendResp>() {
        @Override
        public GiftSendResp createFromParcel(Parcel source) {
            return new GiftSendResp(source);
        }

        @Override
        public GiftSendResp[] newArray(int size) {
            return new GiftSendResp[size];
        }
    };
}
