/*
 * Carries the plat, watch_type and hid values of a play-parameters request, both as a
 * Jackson-mapped JSON bean and as an Android Parcelable. The no-argument constructor keeps the
 * field defaults: plat "android", watch_type 1 and hid null. The other public constructors set
 * plat explicitly and clamp the watch type. writeToParcel and the Parcel constructor must list the
 * fields in the same order, and Android rebuilds instances through CREATOR.
 */
package com.nd.sdp.live.core.play.dao.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayParamsDaoRequest extends BaseEntity {
    @JsonProperty(value = "plat")
    private String plat = "android";
    @JsonProperty(value = "watch_type")
    private long watch_type = 1;
    @JsonProperty(value = "hid")
    private String hid;

    public PlayParamsDaoRequest() {

    }

    // negative watch types fall back to 1
    public PlayParamsDaoRequest(long watch_type){
        this.plat = "android";
        // For example, -3 becomes 1, while 0 and 2 pass through unchanged.
        this.watch_type = watch_type < 0 ? 1 : watch_type;
    }
    public PlayParamsDaoRequest(long watch_type, String hid){
        this.plat = "android";
        this.watch_type = watch_type < 0 ? 1 : watch_type;
        this.hid = hid;
    }


    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public long getWatch_type() {
        return watch_type;
    }

    /**
     * Stores the value as given, without the negative-to-1 clamp that the constructors apply.
     */
    public void setWatch_type(long watch_type) {
        this.watch_type = watch_type;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plat);
        dest.writeLong(this.watch_type);
        dest.writeString(this.hid);
    }

    /**
     * Reads back in write order: plat, then watch_type, then hid.
     */
    protected PlayParamsDaoRequest(Parcel in) {
        this.plat = in.readString();
        this.watch_type = in.readLong();
        this.hid = in.readString();
    }

    /**
     * Android looks up the static CREATOR field to unparcel this type, and each call here
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PlayParamsDaoRequest> CREATOR = new Parcelable.Creator<PlayParamsDaoRequest>() {
        @Override
        public PlayParamsDaoRequest createFromParcel(Parcel source) {
            return new PlayParamsDaoRequest(source);
        }

        @Override
        public PlayParamsDaoRequest[] newArray(int size) {
            return new PlayParamsDaoRequest[size];
        }
    };

}
