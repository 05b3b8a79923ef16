/*
 * One playable replay address (id, name and URL), filled by init, with only its URL changeable
 * afterward. It travels between Android components as a Parcelable whose read and write orders
 * match.
 */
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

    private String address_id;

    private String name;

    private String url;

    /** An address of one segment: its id, its name (the segment's title) and where it plays. */
    public void init(String address_id, String name, String url) {
        // init overwrites all three fields, so calling it again replaces the whole address.
        this.address_id = address_id;
        this.name = name;
        this.url = url;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the url has a setter; id and name change only through init.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public RePlayAddress() {
    }

    protected RePlayAddress(Parcel in) {
        // Read order address_id, name, url must match writeToParcel below.
        address_id = in.readString();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; changing one side alone swaps fields on
        // arrival.
        dest.writeString(address_id);
        dest.writeString(name);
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
