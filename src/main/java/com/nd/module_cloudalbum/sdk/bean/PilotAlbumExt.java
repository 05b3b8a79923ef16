/*
 * Carries a pilot album together with its banner list, a lastUpdateAt text, the normalAlbumId and
 * an int status. PilotBannerDao.saveBanners takes the album id from the nested PilotAlbum and
 * replaces the stored banners with this list. A null pilotAlbum therefore makes that save return
 * false, and a null banner list just clears the stored banners. Jackson ignores unknown keys and
 * omits null members. The Parcel form writes the five members in a fixed order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbumExt implements Parcelable {

    @JsonProperty("pilot_album")
    private PilotAlbum pilotAlbum;

    /**
     * Declared as ArrayList, so the getter hands out this same instance and changes to it show in
     * the object.
     */
    @JsonProperty("banners")
    private java.util.ArrayList<PilotBanner> banners;

    @JsonProperty("last_update_at")
    private String lastUpdateAt;

    @JsonProperty("normal_album_id")
    private String normalAlbumId;

    @JsonProperty("status")
    private int status;

    public PilotAlbumExt() {
    }

    protected PilotAlbumExt(Parcel in) {
        pilotAlbum = (PilotAlbum) in.readValue(PilotAlbumExt.class.getClassLoader());
        // writeValue stores the list as a sequence of tagged values. readValue rebuilds an
        // ArrayList whose PilotBanner elements are found through this class's class loader. The
        // raw cast does not check element types. status is read last and unboxed from Integer.
        banners = (java.util.ArrayList) in.readValue(PilotAlbumExt.class.getClassLoader());
        lastUpdateAt = (String) in.readValue(PilotAlbumExt.class.getClassLoader());
        normalAlbumId = (String) in.readValue(PilotAlbumExt.class.getClassLoader());
        status = (int) in.readValue(PilotAlbumExt.class.getClassLoader());
    }

    public static final Creator<PilotAlbumExt> CREATOR = new Creator<PilotAlbumExt>() {
        @Override
        public PilotAlbumExt createFromParcel(Parcel in) {
            return new PilotAlbumExt(in);
        }

        @Override
        public PilotAlbumExt[] newArray(int size) {
            return new PilotAlbumExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pilotAlbum);
        dest.writeValue(banners);
        dest.writeValue(lastUpdateAt);
        dest.writeValue(normalAlbumId);
        dest.writeValue(status);
    }

    public PilotAlbum getPilotAlbum() {
        return pilotAlbum;
    }

    public void setPilotAlbum(PilotAlbum pilotAlbum) {
        this.pilotAlbum = pilotAlbum;
    }

    public java.util.ArrayList<PilotBanner> getBanners() {
        return banners;
    }

    public void setBanners(java.util.ArrayList<PilotBanner> banners) {
        this.banners = banners;
    }

    public String getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public String getNormalAlbumId() {
        return normalAlbumId;
    }

    public void setNormalAlbumId(String normalAlbumId) {
        this.normalAlbumId = normalAlbumId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
