package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (RePlayAddress).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RePlayAddress implements Parcelable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RePlayAddress() {
    }

    protected RePlayAddress(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<RePlayAddress> CREATOR = new Creator<RePlayAddress>() {
        @Override
        public RePlayAddress createFromParcel(Parcel source) {
            return new RePlayAddress(source);
        }

        @Override
        public RePlayAddress[] newArray(int size) {
            return new RePlayAddress[size];
        }
    };
}
